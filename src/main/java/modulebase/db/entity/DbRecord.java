package modulebase.db.entity;

import java.io.Serializable;

/**
 * One stored record handed on in a DbEvent.
 */
public class DbRecord implements Serializable {
}
