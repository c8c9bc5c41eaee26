package dranodor.ui.pages.consult;

/**
 * 问诊列表页: 新问诊提交后收到的 FinishEvent 以它为目标
 */
public class ConsultListPage {
}
