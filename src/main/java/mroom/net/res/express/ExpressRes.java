/*
 * Serializable result holding only the id of a saved delivery address.
 */
package mroom.net.res.express;

import java.io.Serializable;

/**
 * 处方配送地址
 */
public class ExpressRes implements Serializable {
    public String id;
}
