package lorrizo.ui.event;

import modulebase.ui.event.BaseEvent;

/**
 * 就诊人卡信息已更新
 */
public class PatCardUpdateEvent extends BaseEvent {
}
