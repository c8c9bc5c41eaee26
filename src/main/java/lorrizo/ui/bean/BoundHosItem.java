/*
 * One hospital with the card numbers bound there; cards starts empty so callers can add to it
 * directly.
 */
package lorrizo.ui.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定的医院及其就诊卡
 */
public class BoundHosItem {
    public String hosId;
    public String hosName;
    public List<String> cards = new ArrayList<>();
}
