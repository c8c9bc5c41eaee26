/*
 * Serializable holder of a single reason string.
 */
package modulebase.ui.event;

import java.io.Serializable;

/**
 * 驳回原因
 */
public class RejectMessageObj implements Serializable {
    public String reason;
}
