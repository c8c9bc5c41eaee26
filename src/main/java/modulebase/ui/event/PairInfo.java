/*
 * Holds two public strings, first and second, with no behaviour.
 */
package modulebase.ui.event;

/**
 * 病程管理
 */

public class PairInfo {
    public String first;
    public String second;
}
