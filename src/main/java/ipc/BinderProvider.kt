package ipc

import android.os.IBinder

interface BinderProvider {
    fun getBinder(): IBinder
}
