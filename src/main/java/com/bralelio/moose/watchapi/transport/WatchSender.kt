/*
 * Delivers payloads to the watch over two paths. sendRequest finds the connected nodes on a
 * background thread, then sends a message to each one in turn, blocking on each send. sendResponse
 * wraps the payload in a Bundle under a key chosen by its type, then writes it as an urgent data
 * item at the response's path.
 */
package com.bralelio.moose.watchapi.transport

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import com.bralelio.moose.watchapi.WatchPath
import com.bralelio.moose.watchapi.parcel.DataMapParcels
import com.bralelio.util.runSafely

class WatchSender(context: Context) {
    /**
     * Holds the application context so that a sender created from an Activity does not keep that
     * Activity alive.
     */
    private val appContext: Context = context.applicationContext

    fun sendRequest(request: WatchPath,
                    requestData: ByteArray = byteArrayOf(0),
                    failCallback: () -> Unit = { }) {
        fetchConnectedNodeIds { ids ->
            if (ids.isEmpty()) return@fetchConnectedNodeIds

            val client = Wearable.getMessageClient(appContext)
            // Sends happen one after another on the worker thread. A failure on one node calls
            // failCallback for that node and moves on to the next, so the callback can run several
            // times.
            ids.forEach {
                val task = client.sendMessage(it, request.path, requestData)
                try {
                    Tasks.await(task)
                } catch (e: Exception) {
                    e.printStackTrace()
                    failCallback()
                }
            }
        }
    }

    fun sendResponse(response: WatchPath, dataKey: String, dataMap: Any, failCallback: () -> Unit) {
        val data = Bundle()

        // ArrayList goes under "list", String under "string", other Parcelables under "item", and
        // a Bundle's entries are merged in as they are. Bundle is itself Parcelable, so its branch
        // must come before the Parcelable branch. Any other type leaves the Bundle empty, which is
        // still written.
        when (dataMap) {
            is ArrayList<*> -> data.putParcelableArrayList("list", dataMap as ArrayList<out Parcelable>)
            is String -> data.putString("string", dataMap)
            is Bundle -> data.putAll(dataMap)
            is Parcelable -> data.putParcelable("item", dataMap)
        }

        putDataItem(response, dataKey, data, failCallback)
    }

    private fun putDataItem(
            response: WatchPath,
            dataKey: String,
            parcelable: Parcelable,
            failCallback: () -> Unit) {
        val dataClient = Wearable.getDataClient(appContext)

        // The data item lives at the response's path, so each send replaces the previous item at
        // that same path.
        val dataMapRequest = PutDataMapRequest.create(response.path)
        val map = dataMapRequest.dataMap
        DataMapParcels.putParcelable(map, dataKey, parcelable)
        val dataRequest = dataMapRequest.asPutDataRequest()
        // Marks the request urgent so the Data Layer delivers it right away instead of batching
        // it.
        dataRequest.setUrgent()
        // The put is asynchronous, and only failure is reported back; success produces no
        // callback.
        dataClient.putDataItem(dataRequest).addOnFailureListener { failCallback() }
    }

    /**
     * run is invoked on the new thread rather than the caller's, so it may block but must not
     * touch UI directly.
     */
    fun fetchConnectedNodeIds(run: (Collection<String>) -> Unit) {
        Thread(object : Runnable {
            override fun run() {
                val ids = HashSet<String>()
                val nodeClient = Wearable.getNodeClient(appContext)
                val connectedNodes = nodeClient.connectedNodes
                runSafely {
                    val nodes = Tasks.await(connectedNodes)
                    nodes.forEach { ids.add(it.id) }
                }
                run.invoke(ids)
            }
        }).start()
    }
}
