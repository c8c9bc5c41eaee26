package modulebase.ui.activity;

/**
 * 网页（列表里标了 disAgreement 的条目用它打开）
 */
public class MBaseWebFlyActivity2 extends MBaseWebFlyActivity {
}
