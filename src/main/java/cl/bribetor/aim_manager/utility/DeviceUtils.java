/*
 * Reports the device as rooted when /system/app/Superuser.apk exists or a "su" command can be
 * started.
 */
package cl.bribetor.aim_manager.utility;

import android.content.Context;

import java.io.File;

public class DeviceUtils {

    public Boolean isDeviceRooted(Context context){
        return hasSuperuserApk() || canRunSu();
    }

    private boolean hasSuperuserApk() {
        return new File("/system/app/Superuser.apk").exists();
    }

    private boolean canRunSu() {
        return canExecuteCommand("su");
    }

    private boolean canExecuteCommand(String command) {
        boolean executedSuccesfully;
        try {
            // exec starts the process without waiting for it. Success means su was found and
            // launched, not that root was granted, and any exception counts as failure.
            Runtime.getRuntime().exec(command);
            executedSuccesfully = true;
        }
        catch (Exception e) {
            executedSuccesfully = false;
        }

        return executedSuccesfully;
    }


}
