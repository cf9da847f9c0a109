// Stand-in for the banner SDK's audio provider: the output ports the AudioManager lists, by device type.
package jp.obvanex.sdk.android.v2.device

import android.media.AudioManager
import jp.obvanex.sdk.android.v2.IContextWrapper

class AudioProvider(private val contextWrapper: IContextWrapper) {
    /** value is the AudioDeviceInfo type of the port. */
    data class AudioPort(val value: Int)

    val audio: List<AudioPort>
        get() = contextWrapper.context.getSystemService(AudioManager::class.java)
            ?.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
            ?.map { AudioPort(it.type) }
            ?: emptyList()
}
