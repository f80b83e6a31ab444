// Page side of the app's JS bridges, served to pages as https://sdk.webhost.example/eventicious.js.
// The native bridges (JsAlerts, JsAuthenticator, JsToolbar, JsImagePicker, ...) take callback
// names; the app answers through window._ev_internal.evaluateCallback(name, args...).
(function (window) {
    'use strict';

    var callbacks = {};
    var nextId = 0;

    function decode(arg) {
        // JSON arguments arrive as strings with a "[json]" prefix.
        if (typeof arg === 'string' && arg.indexOf('[json]') === 0) {
            return JSON.parse(arg.substring(6));
        }
        return arg;
    }

    window._ev_internal = {
        // Keeps fn under a fresh name to hand to a bridge; it runs once.
        register: function (fn) {
            var name = '_ev_cb_' + (nextId++);
            callbacks[name] = fn;
            return name;
        },
        evaluateCallback: function (name) {
            var args = Array.prototype.slice.call(arguments, 1).map(decode);
            var fn = callbacks[name];
            if (fn) {
                delete callbacks[name];
            } else if (typeof window[name] === 'function') {
                fn = window[name];
            }
            if (fn) {
                fn.apply(window, args);
            }
        }
    };

    // The toolbar's buttons call these; a page replaces them to handle the taps.
    window.EventiciousCallbacks = window.EventiciousCallbacks || {
        OnLeftButtonClicked: function () {
        },
        OnRightButtonClicked: function () {
        }
    };
})(window);
