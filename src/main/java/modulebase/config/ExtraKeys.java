package modulebase.config;

/**
 * Keys of the extras and arguments screens hand on.
 */
public class ExtraKeys {
    public static final String CONSULT_INFO = "consultInfo";
}
