/*
 * Stand-in for the Google Maps renderer (play-services-maps 18.0.x), which needs Google Play services and a
 * device: under Robolectric no map ever becomes ready, so the screens built on a map (explore, live buses, line
 * journey, plan map, in both generations) could not run. This keeps the library's own GoogleMap, Marker, Polyline, CameraUpdateFactory
 * and BitmapDescriptorFactory classes and answers their internal delegates in memory: markers, shapes, camera,
 * padding and listeners are kept as plain state and can be read and driven from tests (StandInMapState). A map
 * starts at the camera the app handed it (GoogleMapOptions' camera in a map fragment's arguments), else at (0,0).
 * Nothing is drawn. It is used only when [StandInMaps.active] (Robolectric's build fingerprint); on a device the
 * real library runs. The obfuscated delegate method names below were read from the 18.0.x classes with javap.
 */
package com.fensanix.standin.maps

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.IProjectionDelegate
import com.google.android.gms.maps.internal.IUiSettingsDelegate
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.GroundOverlayOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.TileOverlayOptions
import com.google.android.gms.maps.model.VisibleRegion
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.WeakHashMap
import kotlin.math.pow

object StandInMaps {

    /** True under Robolectric, where the real renderer can't load. */
    @JvmStatic
    val active: Boolean
        get() = Build.FINGERPRINT == "robolectric"

    private val maps = WeakHashMap<Any, GoogleMap>()
    private val states = WeakHashMap<GoogleMap, StandInMapState>()
    private val main by lazy { Handler(Looper.getMainLooper()) }

    /** The map of [owner] (a map fragment or view), made on first use at the camera the app handed it. */
    @JvmStatic
    fun map(owner: Any): GoogleMap = maps.getOrPut(owner) { newMap().also { map -> camera(owner)?.let { state(map)!!.place(it) } } }

    /** GoogleMapOptions' camera, kept in the fragment's arguments (SupportMapFragment.newInstance); null without one. */
    private fun camera(owner: Any): CameraPosition? =
        (owner as? Fragment)?.arguments?.getParcelable<GoogleMapOptions>("MapOptions")?.camera

    /** What SupportMapFragment.getMapAsync does on a device: the owner's map, handed over on the main looper. */
    @JvmStatic
    fun getMapAsync(owner: Any, callback: OnMapReadyCallback) {
        val map = map(owner)
        main.post { callback.onMapReady(map) }
    }

    @JvmStatic
    fun newMap(): GoogleMap {
        install()
        val state = StandInMapState()
        val map = GoogleMap(proxy(IGoogleMapDelegate::class.java, MapHandler(state)))
        state.map = map
        states[map] = state
        return map
    }

    /** The in-memory state behind a stand-in map (null for a real one). */
    @JvmStatic
    fun state(map: GoogleMap?): StandInMapState? = map?.let { states[it] }

    private var installed = false

    /** Gives CameraUpdateFactory and BitmapDescriptorFactory their delegates (the renderer does this on a device). */
    @JvmStatic
    fun install() {
        if (installed) return
        installed = true
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate::class.java) { _, m, a ->
            val args = a ?: emptyArray()
            // Each update becomes a function that the map's moveCamera applies to its state. Any
            // other factory call, such as scrollBy, does nothing here, while the real one pans the
            // camera. Zoom set here is not held to the 2 and 21 the map reports, unlike the real
            // map, which keeps zoom within its limits.
            val op: (StandInMapState) -> Unit = when (m.name) {
                "newCameraPosition" -> { s -> s.place(args[0] as CameraPosition) }
                "newLatLng" -> { s -> s.target = args[0] as LatLng }
                "newLatLngZoom" -> { s -> s.target = args[0] as LatLng; s.zoom = args[1] as Float }
                "newLatLngBounds", "newLatLngBoundsWithSize" -> { s -> s.fit(args[0] as LatLngBounds) }
                "zoomBy", "zoomByWithFocus" -> { s -> s.zoom += args[0] as Float }
                "zoomIn" -> { s -> s.zoom += 1f }
                "zoomOut" -> { s -> s.zoom -= 1f }
                "zoomTo" -> { s -> s.zoom = args[0] as Float }
                else -> { _ -> }
            }
            ObjectWrapper.wrap(op)
        })
        // A descriptor here only names the delegate call and its arguments, and no image is read,
        // unlike the real factory.
        BitmapDescriptorFactory.zza(proxy(com.google.android.gms.internal.maps.zzi::class.java) { _, m, a ->
            ObjectWrapper.wrap("bitmap:" + m.name + (a?.joinToString(prefix = ":") ?: ""))
        })
    }

    /**
     * Delegate calls that no handler answers get this zero value, since a proxy may not return
     * null for a primitive. So isTrafficEnabled reads false after setTrafficEnabled(true), where
     * the real map returns what was set.
     */
    private fun defaultFor(type: Class<*>): Any? = when (type) {
        java.lang.Boolean.TYPE -> false
        java.lang.Integer.TYPE -> 0
        java.lang.Float.TYPE -> 0f
        java.lang.Double.TYPE -> 0.0
        java.lang.Long.TYPE -> 0L
        else -> null
    }

    @Suppress("UNCHECKED_CAST")
    internal fun <T> proxy(type: Class<T>, handler: (Any, Method, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(type.classLoader, arrayOf(type), InvocationHandler { p, m, a ->
            when (m.name) {
                "equals" -> if (m.declaringClass == Any::class.java) p === a!![0] else handler(p, m, a)
                "hashCode" -> if (m.declaringClass == Any::class.java) System.identityHashCode(p) else handler(p, m, a)
                "toString" -> if (m.declaringClass == Any::class.java) "StandIn(${type.simpleName})" else handler(p, m, a)
                "asBinder" -> null
                else -> handler(p, m, a) ?: defaultFor(m.returnType)
            }
        }) as T

    internal fun <T> proxy(type: Class<T>, handler: InvocationHandler): T =
        proxy(type) { p, m, a -> handler.invoke(p, m, a) }

    internal fun post(block: () -> Unit) {
        main.post(block)
    }
}

/**
 * One stand-in map: the camera, the padding, what was added to it and the listeners the app set. Tests read it
 * through [StandInMaps.state] and drive it with [moveCamera], [clickMap] and [clickMarker].
 */
class StandInMapState {
    lateinit var map: GoogleMap
        internal set
    var target = LatLng(0.0, 0.0)
    var zoom = 2f
    var bearing = 0f
    var tilt = 0f
    /**
     * Padding is only stored: it moves neither visibleBounds, the projection nor bounds fitting,
     * while the real map offsets all three by it.
     */
    var padding = intArrayOf(0, 0, 0, 0)
        internal set
    var myLocationEnabled = false
        internal set
    var mapStyleSet = false
        internal set

    /** Everything added and not removed: markers, polylines, polygons, circles, overlays. */
    val shapes = mutableListOf<StandInShape>()
    val markers get() = shapes.filter { it.kind == "marker" }
    val polylines get() = shapes.filter { it.kind == "polyline" }

    internal val listeners = HashMap<String, Any?>()

    /** A nominal 1080 x 1920 px screen at this zoom (256 px tiles). */
    val visibleBounds: LatLngBounds
        get() {
            // The real view size, bearing and tilt are ignored. At zoom 10 on the equator this
            // gives 360/1024 x 1080/256, about 1.483 degrees wide, and x 1920/1080, about 2.637
            // degrees tall.
            val lngSpan = 360.0 / 2.0.pow(zoom.toDouble()) * (1080.0 / 256.0)
            val latSpan = lngSpan * 1920.0 / 1080.0 * kotlin.math.cos(Math.toRadians(target.latitude)).coerceAtLeast(0.1)
            return LatLngBounds(
                LatLng((target.latitude - latSpan / 2).coerceAtLeast(-85.0), target.longitude - lngSpan / 2),
                LatLng((target.latitude + latSpan / 2).coerceAtMost(85.0), target.longitude + lngSpan / 2)
            )
        }

    internal fun fit(bounds: LatLngBounds) {
        target = bounds.center
        // The padding and size passed to newLatLngBounds are dropped. Zoom is log2(1440 / larger
        // span), held to 2 to 21, so a 1 degree box gives about 10.49. The real update fits the
        // box to the view less its padding.
        val span = (bounds.northeast.longitude - bounds.southwest.longitude).coerceAtLeast(
            bounds.northeast.latitude - bounds.southwest.latitude
        ).coerceAtLeast(0.0005)
        zoom = (Math.log(360.0 * 4 / span) / Math.log(2.0)).toFloat().coerceIn(2f, 21f)
    }

    val cameraPosition: CameraPosition get() = CameraPosition(target, zoom, tilt, bearing)

    internal fun place(camera: CameraPosition) {
        target = camera.target; zoom = camera.zoom; bearing = camera.bearing; tilt = camera.tilt
    }

    /** Moves the camera as a gesture would: the move listener, then the idle listener. */
    fun moveCamera(target: LatLng, zoom: Float = this.zoom) {
        this.target = target
        this.zoom = zoom
        cameraMoved()
    }

    /**
     * The move listener runs once, then the idle listener. A stored move-started listener is never
     * called, whereas the real map calls it first and then calls the move listener repeatedly
     * while moving.
     */
    internal fun cameraMoved() {
        (listeners["move"] as? com.google.android.gms.maps.internal.zzt)?.zzb()
        (listeners["idle"] as? com.google.android.gms.maps.internal.zzp)?.zzb()
    }

    fun clickMap(latLng: LatLng) {
        (listeners["click"] as? com.google.android.gms.maps.internal.zzal)?.zzb(latLng)
    }

    /** Taps a marker: the app's marker listener answers whether it handled it. */
    fun clickMarker(marker: StandInShape): Boolean =
        (listeners["markerClick"] as? com.google.android.gms.maps.internal.zzat)
            ?.zzb(marker.delegate as com.google.android.gms.internal.maps.zzx) ?: false
}

/** A marker or shape on a stand-in map: its properties by the wrapper's names (position, title, tag, ...). */
class StandInShape(val kind: String, val id: String) {
    val properties = HashMap<String, Any?>()
    internal var delegate: Any? = null
    val position get() = properties["position"] as? LatLng
    val title get() = properties["title"] as? String
    val visible get() = properties["visible"] as? Boolean ?: true
    /** The tag the app set (unwrapped). */
    val tag: Any? get() = (properties["tag"] as? IObjectWrapper)?.let { ObjectWrapper.unwrap(it) }
    @Suppress("UNCHECKED_CAST")
    val points get() = properties["points"] as? List<LatLng> ?: emptyList()
}

private class MapHandler(val state: StandInMapState) : InvocationHandler {
    private var nextId = 0
    private val ui = HashMap<String, Boolean>()

    private fun add(kind: String, type: Class<*>, table: Map<String, String>, init: (StandInShape) -> Unit): Any {
        val shape = StandInShape(kind, kind.take(1) + nextId++)
        init(shape)
        val d = StandInMaps.proxy(type) { p, m, a -> shapeCall(shape, p, m, a, table) }
        shape.delegate = d
        state.shapes += shape
        return d
    }

    private fun shapeCall(shape: StandInShape, p: Any, m: Method, a: Array<Any?>?, table: Map<String, String>): Any? {
        val name = table[m.name] ?: return null
        val args = a ?: emptyArray()
        return when {
            name == "getId" -> shape.id
            name == "hashCode" -> System.identityHashCode(p)
            name == "equals" -> p === args[0]
            name == "remove" -> { state.shapes.remove(shape); null }
            // Info windows never open here: show and hide do nothing and isInfoWindowShown stays
            // false. A real marker shows one.
            name == "clearTileCache" || name.endsWith("InfoWindow") -> null
            name == "isInfoWindowShown" -> false
            name.startsWith("set") && args.size == 1 -> { shape.properties[prop(name.removePrefix("set"))] = args[0]; null }
            name.startsWith("set") -> { shape.properties[prop(name.removePrefix("set"))] = args.toList(); null }
            // Options not copied when the shape was added, such as a circle's stroke width, read
            // as 0 here until set; the real shape returns the value from its options.
            name.startsWith("get") -> shape.properties[prop(name.removePrefix("get"))]
            name.startsWith("is") -> shape.properties[prop(name.removePrefix("is"))] ?: (name == "isVisible")
            else -> null
        }
    }

    private fun prop(n: String) = n.replaceFirstChar { it.lowercase() }

    override fun invoke(proxy: Any, m: Method, a: Array<Any?>?): Any? {
        val args = a ?: emptyArray()
        // Some answers here are fixed: zoom limits of 2 and 21, a normal map type whatever was
        // set, no my-location fix, and true from setMapStyle without parsing the style. The real
        // map reports its own limits, the type that was set, its location, and false for a style
        // it can't parse.
        return when (m.name) {
            "equals" -> proxy === args[0]
            "hashCode" -> System.identityHashCode(proxy)
            "toString" -> "StandInMap"
            "asBinder" -> null
            "getCameraPosition" -> state.cameraPosition
            "getMaxZoomLevel" -> 21f
            "getMinZoomLevel" -> 2f
            "getMapType" -> GoogleMap.MAP_TYPE_NORMAL
            "getMyLocation" -> null
            "moveCamera", "animateCamera", "animateCameraWithCallback", "animateCameraWithDurationAndCallback" -> {
                // Any duration is ignored and the camera lands at once. Its listeners and the
                // callback's finish follow on a later main-looper turn, and stopAnimation has
                // nothing to cancel. A real animation takes time and can be cancelled.
                @Suppress("UNCHECKED_CAST")
                (ObjectWrapper.unwrap<Any>(args[0] as IObjectWrapper) as? (StandInMapState) -> Unit)?.invoke(state)
                val callback = args.lastOrNull() as? com.google.android.gms.maps.internal.zzd
                StandInMaps.post {
                    state.cameraMoved()
                    callback?.zzc()
                }
                null
            }
            "stopAnimation", "clear" -> { if (m.name == "clear") state.shapes.clear(); null }
            "setPadding" -> { state.padding = intArrayOf(args[0] as Int, args[1] as Int, args[2] as Int, args[3] as Int); null }
            "setMyLocationEnabled" -> { state.myLocationEnabled = args[0] as Boolean; null }
            "isMyLocationEnabled" -> state.myLocationEnabled
            "setMapStyle" -> { state.mapStyleSet = true; true }
            "useViewLifecycleWhenInFragment" -> false
            "getProjection" -> StandInMaps.proxy(IProjectionDelegate::class.java) { _, pm, pa ->
                when (pm.name) {
                    "getVisibleRegion" -> state.visibleBounds.let {
                        // The projection reads the camera on every call, so it follows later
                        // moves; the real projection is a snapshot taken when getProjection was
                        // called.
                        VisibleRegion(
                            it.southwest, LatLng(it.southwest.latitude, it.northeast.longitude),
                            LatLng(it.northeast.latitude, it.southwest.longitude), it.northeast, it
                        )
                    }
                    "toScreenLocation" -> {
                        // The mapping is linear between the bounds, not Mercator as on the real
                        // map. A target whose bounds stay within 85 degrees maps to (540, 960).
                        val b = state.visibleBounds
                        val ll = pa!![0] as LatLng
                        ObjectWrapper.wrap(Point(
                            ((ll.longitude - b.southwest.longitude) / (b.northeast.longitude - b.southwest.longitude) * 1080).toInt(),
                            ((b.northeast.latitude - ll.latitude) / (b.northeast.latitude - b.southwest.latitude) * 1920).toInt()
                        ))
                    }
                    "fromScreenLocation" -> {
                        val b = state.visibleBounds
                        val pt = ObjectWrapper.unwrap<Point>(pa!![0] as IObjectWrapper)
                        LatLng(
                            b.northeast.latitude - pt.y / 1920.0 * (b.northeast.latitude - b.southwest.latitude),
                            b.southwest.longitude + pt.x / 1080.0 * (b.northeast.longitude - b.southwest.longitude)
                        )
                    }
                    else -> null
                }
            }
            "getUiSettings" -> StandInMaps.proxy(IUiSettingsDelegate::class.java) { _, um, ua ->
                when {
                    um.name.startsWith("set") -> { ui[um.name.removePrefix("set")] = ua!![0] as Boolean; null }
                    um.name.startsWith("is") -> ui[um.name.removePrefix("is")] ?: true
                    else -> null
                }
            }
            "addMarker" -> (args[0] as MarkerOptions).let { o ->
                add("marker", com.google.android.gms.internal.maps.zzx::class.java, StandInTables.MARKER) {
                    it.properties.putAll(mapOf(
                        "position" to o.position, "title" to o.title, "snippet" to o.snippet, "alpha" to o.alpha,
                        "rotation" to o.rotation, "zIndex" to o.zIndex, "visible" to o.isVisible, "flat" to o.isFlat,
                        "draggable" to o.isDraggable, "icon" to o.icon?.zza(), "anchor" to listOf(o.anchorU, o.anchorV)
                    ))
                }
            }
            "addPolyline" -> (args[0] as PolylineOptions).let { o ->
                add("polyline", com.google.android.gms.internal.maps.zzad::class.java, StandInTables.POLYLINE) {
                    it.properties.putAll(mapOf(
                        "points" to o.points.toList(), "color" to o.color, "width" to o.width, "zIndex" to o.zIndex,
                        "visible" to o.isVisible, "clickable" to o.isClickable, "geodesic" to o.isGeodesic, "pattern" to o.pattern
                    ))
                }
            }
            "addPolygon" -> (args[0] as PolygonOptions).let { o ->
                add("polygon", com.google.android.gms.internal.maps.zzaa::class.java, StandInTables.POLYGON) {
                    it.properties.putAll(mapOf(
                        "points" to o.points.toList(), "holes" to o.holes, "fillColor" to o.fillColor,
                        "strokeColor" to o.strokeColor, "strokeWidth" to o.strokeWidth, "zIndex" to o.zIndex,
                        "visible" to o.isVisible, "clickable" to o.isClickable
                    ))
                }
            }
            "addCircle" -> (args[0] as CircleOptions).let { o ->
                add("circle", com.google.android.gms.internal.maps.zzl::class.java, StandInTables.CIRCLE) {
                    it.properties.putAll(mapOf(
                        "center" to o.center, "radius" to o.radius, "fillColor" to o.fillColor, "strokeColor" to o.strokeColor,
                        "zIndex" to o.zIndex, "visible" to o.isVisible
                    ))
                }
            }
            "addGroundOverlay" -> (args[0] as GroundOverlayOptions).let { o ->
                add("groundOverlay", com.google.android.gms.internal.maps.zzo::class.java, StandInTables.GROUND_OVERLAY) {
                    it.properties.putAll(mapOf("position" to o.location, "bounds" to o.bounds, "visible" to o.isVisible))
                }
            }
            "addTileOverlay" -> (args[0] as TileOverlayOptions).let { o ->
                add("tileOverlay", com.google.android.gms.internal.maps.zzag::class.java, StandInTables.TILE_OVERLAY) {
                    it.properties.putAll(mapOf("visible" to o.isVisible, "zIndex" to o.zIndex))
                }
            }
            "setOnCameraIdleListener" -> { state.listeners["idle"] = args[0]; null }
            "setOnCameraMoveListener" -> { state.listeners["move"] = args[0]; null }
            "setOnMapClickListener" -> { state.listeners["click"] = args[0]; null }
            "setOnMapLongClickListener" -> { state.listeners["longClick"] = args[0]; null }
            "setOnMarkerClickListener" -> { state.listeners["markerClick"] = args[0]; null }
            "setOnMapLoadedCallback" -> {
                // The callback is answered on the next main-looper turn each time one is set; the
                // real map calls it once rendering has finished.
                state.listeners["loaded"] = args[0]
                (args[0] as? com.google.android.gms.maps.internal.zzan)?.let { cb -> StandInMaps.post { cb.zzb() } }
                null
            }
            "getMapAsync" -> {
                (args[0] as? com.google.android.gms.maps.internal.zzar)?.let { cb -> StandInMaps.post { cb.zzb(proxy as IGoogleMapDelegate) } }
                null
            }
            else -> {
                // These are only kept and never called. Other calls, such as setMapType or
                // setMinZoomPreference, do nothing here, while the real map acts on each.
                if (m.name.startsWith("setOn") || m.name == "setInfoWindowAdapter" || m.name == "setLocationSource") {
                    state.listeners[m.name] = args.getOrNull(0)
                }
                null
            }
        }
    }
}

/** Delegate method -> the wrapper method that calls it (javap -c of the 18.0.x model classes). */
private object StandInTables {
    val MARKER = mapOf(
        "zzd" to "getAlpha", "zze" to "getRotation", "zzf" to "getZIndex", "zzg" to "hashCode", "zzi" to "getPosition",
        "zzh" to "getTag", "zzj" to "getId", "zzk" to "getSnippet", "zzl" to "getTitle", "zzm" to "hideInfoWindow",
        "zzn" to "remove", "zzo" to "setAlpha", "zzp" to "setAnchor", "zzq" to "setDraggable", "zzr" to "setFlat",
        "zzs" to "setIcon", "zzt" to "setInfoWindowAnchor", "zzu" to "setPosition", "zzv" to "setRotation",
        "zzw" to "setSnippet", "zzx" to "setTag", "zzy" to "setTitle", "zzz" to "setVisible", "zzA" to "setZIndex",
        "zzB" to "showInfoWindow", "zzC" to "equals", "zzD" to "isDraggable", "zzE" to "isFlat",
        "zzF" to "isInfoWindowShown", "zzG" to "isVisible"
    )
    val POLYLINE = mapOf(
        "zzd" to "getWidth", "zze" to "getZIndex", "zzf" to "getColor", "zzg" to "getJointType", "zzh" to "hashCode",
        "zzj" to "getEndCap", "zzk" to "getStartCap", "zzi" to "getTag", "zzl" to "getId", "zzm" to "getPattern",
        "zzn" to "getPoints", "zzo" to "remove", "zzp" to "setClickable", "zzq" to "setColor", "zzr" to "setEndCap",
        "zzs" to "setGeodesic", "zzt" to "setJointType", "zzu" to "setPattern", "zzv" to "setPoints",
        "zzw" to "setStartCap", "zzx" to "setTag", "zzy" to "setVisible", "zzz" to "setWidth", "zzA" to "setZIndex",
        "zzB" to "equals", "zzC" to "isClickable", "zzD" to "isGeodesic", "zzE" to "isVisible"
    )
    val POLYGON = mapOf(
        "zzd" to "getStrokeWidth", "zze" to "getZIndex", "zzf" to "getFillColor", "zzg" to "getStrokeColor",
        "zzh" to "getStrokeJointType", "zzi" to "hashCode", "zzj" to "getTag", "zzk" to "getId", "zzl" to "getHoles",
        "zzm" to "getPoints", "zzn" to "getStrokePattern", "zzo" to "remove", "zzp" to "setClickable",
        "zzq" to "setFillColor", "zzr" to "setGeodesic", "zzs" to "setHoles", "zzt" to "setPoints",
        "zzu" to "setStrokeColor", "zzv" to "setStrokeJointType", "zzw" to "setStrokePattern", "zzx" to "setStrokeWidth",
        "zzy" to "setTag", "zzz" to "setVisible", "zzA" to "setZIndex", "zzB" to "equals", "zzC" to "isClickable",
        "zzD" to "isGeodesic", "zzE" to "isVisible"
    )
    val CIRCLE = mapOf(
        "zzd" to "getRadius", "zze" to "getStrokeWidth", "zzf" to "getZIndex", "zzg" to "getFillColor",
        "zzh" to "getStrokeColor", "zzi" to "hashCode", "zzk" to "getCenter", "zzj" to "getTag", "zzl" to "getId",
        "zzm" to "getStrokePattern", "zzn" to "remove", "zzo" to "setCenter", "zzp" to "setClickable",
        "zzq" to "setFillColor", "zzr" to "setRadius", "zzs" to "setStrokeColor", "zzt" to "setStrokePattern",
        "zzu" to "setStrokeWidth", "zzv" to "setTag", "zzw" to "setVisible", "zzx" to "setZIndex", "zzy" to "equals",
        "zzz" to "isClickable", "zzA" to "isVisible"
    )
    val GROUND_OVERLAY = mapOf(
        "zzd" to "getBearing", "zze" to "getHeight", "zzf" to "getTransparency", "zzg" to "getWidth", "zzh" to "getZIndex",
        "zzi" to "hashCode", "zzk" to "getPosition", "zzl" to "getBounds", "zzj" to "getTag", "zzm" to "getId",
        "zzn" to "remove", "zzo" to "setBearing", "zzp" to "setClickable", "zzq" to "setDimensions",
        "zzr" to "setDimensions", "zzs" to "setImage", "zzt" to "setPosition", "zzu" to "setPositionFromBounds",
        "zzv" to "setTag", "zzw" to "setTransparency", "zzx" to "setVisible", "zzy" to "setZIndex", "zzz" to "equals",
        "zzA" to "isClickable", "zzB" to "isVisible"
    )
    val TILE_OVERLAY = mapOf(
        "zzd" to "getTransparency", "zze" to "getZIndex", "zzf" to "hashCode", "zzg" to "getId",
        "zzh" to "clearTileCache", "zzi" to "remove", "zzj" to "setFadeIn", "zzk" to "setTransparency",
        "zzl" to "setVisible", "zzm" to "setZIndex", "zzn" to "equals", "zzo" to "getFadeIn", "zzp" to "isVisible"
    )
}
