/*
 * NurseTask subclasses report here; callers cast the success object to their task's reply type.
 */
package dranodor.net.disease;

/**
 * 护理接口的结果回调：onSuccess 收到解析好的响应，onError 收到失败提示
 */
public interface ResultListener {
    void onSuccess(Object obj);

    void onError(String error);
}
