/*
 * Keeps a list of stores, each known by its index, and opens the Play Store page for a store's app
 * id. It emits OPENED right after launching the store, and CLOSED once the ad container goes
 * inactive and then active again. Handlers are stored in a concurrent map under a key built from
 * the store, event and id.
 */
package jp.obvanex.sdk.android.v2.banner.container

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import java.util.concurrent.ConcurrentHashMap
import jp.obvanex.sdk.android.v2.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * webviewからストア表示を呼び出す機能の実装
 */
class StoreManager(
	private val context: Context,
	private val coroutineScope: CoroutineScope
) {
	enum class StoreEvent {
		OPENED,
		CLOSED,
	}

	data class Store(
		val appId: String,
		val events: MutableSharedFlow<StoreEvent> = MutableSharedFlow()
	)

	private val stores = arrayListOf<Store>()

	// Map<storeId-event-eventBackId, callback>
	private val eventHandlers =
		ConcurrentHashMap<String, (webview: WebView, callId: String) -> Unit>()

	fun addStore(
		appId: String
	): Int {
		stores.add(Store(appId))
		/**
		 * The returned index is the store ID that the other methods take. Entries are only ever
		 * added, so a returned ID stays in range.
		 */
		return stores.size - 1
	}

	fun registerStoreEventHandler(
		storeId: Int,
		eventbackId: String,
		event: StoreEvent,
		callback: (webview: WebView, callId: String) -> Unit
	) {
		if (0 > storeId || storeId >= stores.size) {
			Logger.error("Invalid store ID: $storeId")
			return
		}
		val store = stores[storeId]

		// For example, store 0, OPENED and "cb1" give "0-OPENED-cb1". Registering the same three
		// again replaces the earlier callback.
		val key = "${storeId}-${event}-$eventbackId"
		eventHandlers[key] = callback
		coroutineScope.launch {
			store.events.collect { e ->
				if (e == event) {
				}
			}
		}
	}

	internal fun showStore(
		storeId: Int,
		adContainer: AdContainer
	) {
		if (0 > storeId || storeId >= stores.size) {
			Logger.error("Invalid store ID: $storeId")
			return
		}
		val store = stores[storeId]

		val uri = "market://details?id=${store.appId}"
		val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
		intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
		coroutineScope.launch {
			// Waiting for inactive before waiting for active means an already active container
			// does not count as a return from the store, so CLOSED follows only a real leave and
			// come back.
			adContainer._active.first { active -> !active }
			adContainer._active.first { active -> active }
			store.events.emit(StoreEvent.CLOSED) // 広告が非アクティブから再びアクティブになったらcloseイベント
		}
		context.startActivity(intent)
		coroutineScope.launch {
			store.events.emit(StoreEvent.OPENED)
		}
	}

}
