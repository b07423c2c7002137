package br.org.beldevo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    /**
     * Groups permission names declared by the app; each constant holds the full name string as
     * registered.
     */
    public static final class permission {
        /**
         * Permiss?o que determina quem pode enviar push notifications pro
         * usu?rio.
         */
        public static final String C2D_MESSAGE = "br.org.beldevo.permission.C2D_MESSAGE";
    }
}
