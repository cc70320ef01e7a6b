package com.xd618.assistant.bean;

/**
 * One message of the rolling notice on the home page (rollmsglist of /smart/My/appsIndex).
 * The notices are store/system messages, so the row has the fields of StoreNewsListBean.
 */
public class HomeRollBean extends StoreNewsListBean {
}
