/*
 * Stand-in for the hot-patch runtime (com.q1.meituan.robust), which can't be had here. A patch
 * loader sets an implementation on a patched class's static changeQuickRedirect field.
 */
package com.q1.meituan.robust;

public interface ChangeQuickRedirect {

    /**
     * Whether the patch replaces method number methodNumber for these arguments.
     */
    boolean isSupported(int methodNumber, Object current, Object[] args);

    /**
     * The patched method's result.
     */
    Object accessDispatch(int methodNumber, Object current, Object[] args);
}
