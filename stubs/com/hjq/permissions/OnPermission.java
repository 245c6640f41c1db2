// Stand-in for XXPermissions (com.hjq:xxpermissions 9.x line): the result callback of a request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {

    /** Some or all permissions are granted; all is true when every requested one is. */
    void hasPermission(List<String> granted, boolean all);

    /** Some permissions are denied; never is true when one was denied for good ("don't ask again"). */
    void noPermission(List<String> denied, boolean never);
}
