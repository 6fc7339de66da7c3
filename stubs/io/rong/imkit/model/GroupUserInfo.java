// Stand-in for the RongCloud IM kit 2.x (io.rong.imkit.model): a member's info in a group (type only).
package io.rong.imkit.model;

public class GroupUserInfo {
}
