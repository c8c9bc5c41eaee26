package com.elvitec.pat.msupportworker.ui.event;

/**
 * 订单已变化，列表需刷新
 */
public class OrderRefreshEvent {
}
