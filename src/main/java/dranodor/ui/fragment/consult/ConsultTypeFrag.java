package dranodor.ui.fragment.consult;

/**
 * 问诊类型页: 视频问诊提交后收到的 FinishEvent 以它为目标
 */
public class ConsultTypeFrag {
}
