/*
 * Card change event; in the shown code, index is set only for type 2.
 */
package lorrizo.ui.event;

import modulebase.ui.event.BaseEvent;

/**
 * 就诊卡变化：type 1 绑定，2 选择（index 为选中的病历号），3 解绑
 */
public class CardChangeEvent extends BaseEvent {
    public int type;
    public int index;
}
