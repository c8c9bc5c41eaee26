/*
 * Generic envelope; T is both the type of obj and the type of each element of list.
 */
package modulebase.net.res;

import java.util.List;

/**
 * 服务端返回的外层：code 为 0 表示成功，数据在 obj 或 list
 */
public class MBaseResultObject<T> {
    public int code;
    public String msg;
    public T obj;
    public List<T> list;
}
