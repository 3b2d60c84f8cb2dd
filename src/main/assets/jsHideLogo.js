(function () {
    var sel = ['.amap-logo', '.amap-copyright', '.BMap_cpyCtrl', '.anchorBL', '[class*="logo"]'];
    for (var i = 0; i < sel.length; i++) {
        var els = document.querySelectorAll(sel[i]);
        for (var j = 0; j < els.length; j++) { els[j].style.display = 'none'; }
    }
})();
