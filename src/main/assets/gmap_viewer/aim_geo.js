// AimGeo for index.html and fixed.html: a plain lat/lng plane (about one pixel per metre around
// the centre) with markers; "android" is the GmapJavascriptInterface bridge.
var AimGeo = (function () {
  var K = 100000, state = { lat: 0, lng: 0, markers: [], user: null, bridge: null, options: {} };
  var map = function () { return document.getElementById('map'); };
  var toScreen = function (lat, lng) {
    return { x: (lng - state.lng) * K + map().clientWidth / 2, y: (state.lat - lat) * K + map().clientHeight / 2 };
  };
  var toLatLng = function (e) {
    var t = e.changedTouches && e.changedTouches.length ? e.changedTouches[0] : e;
    return { lat: state.lat - (t.clientY - map().clientHeight / 2) / K, lng: state.lng + (t.clientX - map().clientWidth / 2) / K };
  };
  var dot = function (cls, lat, lng) {
    var d = document.createElement('div'), p = toScreen(lat, lng);
    d.className = cls; d.style.left = p.x + 'px'; d.style.top = p.y + 'px';
    map().appendChild(d);
    return d;
  };
  var render = function () {
    map().innerHTML = '';
    state.markers.forEach(function (m) {
      dot('marker', m.lat, m.lng).onclick = function (e) {
        e.stopPropagation();
        if (state.bridge) state.bridge.onMarkerSelected(m.id || 0, m.type || '');
      };
    });
    if (state.user) dot('user', state.user.lat, state.user.lng);
  };
  var viewer = {
    centerOn: function (lat, lng) { state.lat = lat; state.lng = lng; render(); },
    displayUserAtPos: function (lat, lng, center) {
      state.user = { lat: lat, lng: lng };
      if (center) { state.lat = lat; state.lng = lng; }
      render();
      if (state.bridge && state.options.search !== false) state.bridge.onAddressFound('', '', '', '', '', lat, lng);
    }
  };
  var listen = function () {
    var opts = state.options.map_options || {};
    if (opts.draggable === false) return;
    var timer = null, start = null;
    var down = function (e) {
      start = toLatLng(e.touches && e.touches.length ? e.touches[0] : e);
      timer = setTimeout(function () { timer = null; state.bridge.onHold(start.lat, start.lng); found(start); }, 600);
    };
    var move = function (e) {
      if (!start) return;
      var p = toLatLng(e.touches && e.touches.length ? e.touches[0] : e);
      if (Math.abs(p.lat - start.lat) + Math.abs(p.lng - start.lng) > 5 / K) {
        if (timer) { clearTimeout(timer); timer = null; }
        state.lat -= p.lat - start.lat; state.lng -= p.lng - start.lng;
        render();
        state.bridge.onDrag(state.lat, state.lng);
      }
    };
    var up = function (e) {
      if (timer) { clearTimeout(timer); timer = null; var p = toLatLng(e); state.bridge.onClick(p.lat, p.lng); found(p); }
      start = null;
    };
    var found = function (p) { if (state.options.search !== false) state.bridge.onAddressFound('', '', '', '', '', p.lat, p.lng); };
    map().addEventListener('touchstart', down); map().addEventListener('mousedown', down);
    map().addEventListener('touchmove', move); map().addEventListener('mousemove', move);
    map().addEventListener('touchend', up); map().addEventListener('mouseup', up);
  };
  return {
    Loader: {
      preloadMobile: function (bridgeName, options) {
        var o = options || {};
        o.bridge = window[bridgeName];
        return o;
      }
    },
    init: function (options) {
      state.options = options || {};
      state.bridge = state.options.bridge;
      if (state.bridge) state.bridge.onLoadStart();
      render();
      listen();
      if (state.bridge) state.bridge.onLoadEnd();
      return viewer;
    },
    Api: {
      drawMarkers: function (markers) { state.markers = markers || []; render(); }
    }
  };
})();
