/*
 * Runnable whose arguments are supplied through setParam, which returns a MyRunnable so calls can
 * be chained.
 */
package gov.valletro.edulive.utils;

public interface MyRunnable extends Runnable {

    MyRunnable setParam(Object... objects);
}
