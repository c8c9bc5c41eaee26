package modulebase.ui.event;

/**
 * 无返回值 返回值视图但是独立的bus事件类的存根，请通过自定义对象的方式传入需要的参数
 *
 */
public class StubViewEvent {
}
