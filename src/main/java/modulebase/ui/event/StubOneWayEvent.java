package modulebase.ui.event;

/**
 * 不需要返回值也不需要接收的bus事件类，请通过自定义对象的方式传入需要的参数或者通过各自的事件类
 * 定义，防止不同模块的相同的事件名称，导致多次或者无法正常接收事件。
 *
 */
public class StubOneWayEvent {
}
