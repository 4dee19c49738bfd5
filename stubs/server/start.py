"""Endpoints of the start jobs: login, logout, language, image prefetch, keep-alive, store page."""
from core import route, STATE, SESSIONS, member, png


@route("/android/login_process.asp")
def login(req):
    m = member(req.form.get("userid", ""))
    if m is None or m["password"] != req.form.get("passwd"):
        return {"rescode": "1001", "resmsg": "The ID or password is wrong."}
    req.session["uid"] = m["id"]
    return {"rescode": "0000", "resmsg": "OK", "mem_no": str(m["no"]), "mem_name": m["name"]}


@route("/android/logout.asp")
def logout(req):
    SESSIONS.pop(req.token, None)
    return {"rescode": "0000", "resmsg": "OK"}


@route("/android/session_keep.asp")
def keep_alive(req):
    return {"rescode": "0000" if req.user else "9999", "resmsg": ""}


@route("/android/changeLang.asp")
def change_lang(req):
    req.session["lang"] = req.form.get("lang", "")
    return {"rescode": "0000", "resmsg": req.session["lang"]}


@route("/android/getMainGoodsList.asp")
def goods_list(req):
    return [{"count": len(STATE["goods"])}] + [
        {"goods_name": g["name"], "image_url": "http://service.example/android/images/" + g["image"]}
        for g in STATE["goods"]]


@route(*["/android/images/" + name for name in ("goods1.png", "goods2.png", "invite_msg.jpg")])
def image(req):
    # A grey square: the app only stores and shows these pictures.
    return png(8, 8, (128, 128, 128)), "image/png"


@route("/store/apps/details")
def store_page(req):
    return ("<html><body><div class='htlgb'>4.5 stars</div><div class='htlgb'>%s</div>"
            "<div class='htlgb'>10,000+</div></body></html>" % STATE["store_version"])


@route("/__store_version")
def set_store_version(req):
    """Test path (the server's own): sets the version the store page shows, e.g. /__store_version?v=9.99."""
    if "v" in req.form:
        STATE["store_version"] = req.form["v"]
    return {"store_version": STATE["store_version"]}
