/*
 * Marker type that every presenter's view implements; it declares no methods.
 */
package net.obdevel.qingdu.base.mvp;

public interface BaseView {
}
