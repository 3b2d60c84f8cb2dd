(function () {
    var sel = ['.online-header', '.online-footer', '.kefu-logo', '#online-top', '[class*="powered"]'];
    for (var i = 0; i < sel.length; i++) {
        var els = document.querySelectorAll(sel[i]);
        for (var j = 0; j < els.length; j++) { els[j].style.display = 'none'; }
    }
})();
