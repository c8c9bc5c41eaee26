package mroom.ui.event;

/**
 * 代开药人已添加
 */
public class DrugPersonEvent {
}
