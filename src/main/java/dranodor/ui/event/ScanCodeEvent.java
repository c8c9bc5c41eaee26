/*
 * Carries one scanned code in the public field code, which is null until it is set.
 */
package dranodor.ui.event;

/**
 * 扫码结果
 */
public class ScanCodeEvent {
    public String code;
}
