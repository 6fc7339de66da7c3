// Stand-in for the RongCloud IM library 2.x (io.rong.imlib.model): a group (type only; no groups here).
package io.rong.imlib.model;

public class Group {
}
