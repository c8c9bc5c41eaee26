/*
 * One knowledge plate from ModuleTask's list; only its name is mapped.
 */
package dranodor.net.res.know;

import java.io.Serializable;

/**
 * A knowledge plate.
 */
public class DocKnowPlateRes implements Serializable {
    public String moduleName;
}
