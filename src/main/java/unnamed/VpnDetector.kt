/*
 * Reports whether any network has VPN transport and caches the answer for five minutes in shared
 * object state. isVpnConnected queries again through hasVpnTransport only once the cache has
 * expired. setCachedVpn stores the answer together with the time of the check.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object VpnDetector {
    /**
     * Starting at 0 makes the first call query, since any current time is far past the window.
     */
    private var lastCheckTime: Long = 0
    private var cachedVpn: Boolean = false

    /**
     * 判断当前VPN是否启用，优先使用缓存
     */
    @JvmStatic
    fun isVpnConnected(context: Context): Boolean {
        val now = System.currentTimeMillis()
        // 缓存时间，5分钟，单位毫秒
        if (now - lastCheckTime > 5 * 60 * 1000L) {
            // 缓存过期，重新检测
            val vpnConnected: Boolean = hasVpnTransport(context)
            setCachedVpn(vpnConnected)
        }
        return cachedVpn
    }

    /**
     * 设置缓存状态
     */
    private fun setCachedVpn(vpn: Boolean) {
        lastCheckTime = System.currentTimeMillis()
        cachedVpn = vpn
    }

    /**
     * 通过网络能力判断 VPN
     */
    fun hasVpnTransport(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Returns true at the first network with VPN transport; networks without capabilities are
        // skipped.
        for (network in cm.allNetworks) {
            val caps: NetworkCapabilities? = cm.getNetworkCapabilities(network)
            if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                return true
            }
        }
        return false
    }
}
