package modulebase.ui.event;

/**
 * 注册自己并有返回值或者接收bus事件的对象，请通过自定义对象的方式传入需要的参数或者通过各自的事件类
 * 定义，防止不同模块的相同的事件名称，导致多次或者无法正常接收事件。
 *
 */
public class StubResultEvent {
}
