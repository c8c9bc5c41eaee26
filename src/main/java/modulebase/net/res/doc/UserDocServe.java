package modulebase.net.res.doc;

import java.io.Serializable;

/**
 * 医生开通的服务
 */
public class UserDocServe implements Serializable {
}
