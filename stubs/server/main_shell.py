"""Endpoints of the main_shell jobs: dashboard figures, storage contracts, interests, videos and
the web pages the app's WebViews load."""
import datetime
import html

from core import route, STATE, member, member_by_no, json_body, send_outbox, png  # noqa: F401

LANG_OF_NATION = {"KR": "ko", "US": "en", "JP": "ja", "CN": "zh"}


def contracts(m):
    return [c for c in STATE.get("storage", []) if str(c["mem_no"]) == str(m["no"])]


def figures(m):
    """The five dashboard figures: free APN, kept APN (storage deposits) and their total."""
    free = float(m["balances"].get("APN", 0))
    keep = float(sum(c["deposit"] for c in contracts(m)))
    withdrawn = float(sum(r.get("amount", 0) for r in STATE.get("ledger", [])
                          if str(r.get("mem_no")) == str(m["no"]) and r.get("coin") == "APN"
                          and r.get("kind") == "withdraw"))
    return {"apn_total": free + keep, "apn_free_total": free, "apn_free_withdraw": withdrawn,
            "apn_free_withdrawable": free, "apn_keep_total": keep}


@route("/android/getDashBoard.asp")
def dashboard(req):
    if req.user is None:
        return {"rescode": "9999", "resmsg": "Login required.", "datalist": []}
    return {"rescode": "0000", "resmsg": "", "datalist": [figures(req.user)]}


@route("/android/getApnStorageList.asp")
def storage_list(req):
    """The member's storage contracts. The expiry pop-up asks service.example: there only the
    contracts expired or expiring within 30 days, soonest first; elsewhere all of them."""
    if req.user is None:
        return {"rescode": "9999", "resmsg": "Login required.", "datalist": []}
    rows = sorted(contracts(req.user), key=lambda c: c["key"])
    if req.host == "service.example":
        soon = (datetime.date.today() + datetime.timedelta(days=30)).isoformat()
        rows = sorted((c for c in rows if c["expiry"] <= soon), key=lambda c: c["expiry"])
    return {"rescode": "0000", "resmsg": "", "datalist": [
        {"ms_key": c["key"], "계약일": c["contract_date"], "예금apn": c["deposit"],
         "보관개월": str(c["months"]), "만료일": c["expiry"]} for c in rows]}


@route("/android/getInterestMember.asp")
def interests(req):
    return {"rescode": "0000", "resmsg": "", "interest": STATE.get("interests", [])}


@route("/android/getVodList.asp")
def vod_list(req):
    return [{"resultset": [{"rescode": "0000", "resmsg": "", "hasNextItem": "N"}, {"datalist": [
        {"title": v["title"], "description": v["description"], "vod_url": v["url"],
         "thumbnail_url": "http://service.example/android/images/" + v["thumbnail"]}
        for v in STATE.get("videos", [])]}]}]


@route("/android/images/vod1.png", "/android/images/vod2.png")
def vod_thumbnail(req):
    return png(16, 9, (200, 30, 30) if req.path.endswith("1.png") else (30, 30, 200)), "image/png"


def page(req, title, body):
    lang = LANG_OF_NATION.get(req.session.get("lang"), "ko")
    return ("<!DOCTYPE html><html lang=\"%s\"><head><meta charset=\"utf-8\"><title>%s</title></head>"
            "<body><h1>%s</h1>%s</body></html>" % (lang, html.escape(title), html.escape(title), body))


@route("/admin/test_realcoin2.asp")
def coin_prices(req):
    rows = "".join("<tr><td>%s</td><td class=\"price\">%s</td></tr>" % (html.escape(c), "{:,}".format(p))
                   for c, p in sorted(STATE.get("prices", {}).items()))
    return page(req, "Coin prices", "<table>%s</table>" % rows)


@route("/sub/comi01_main.asp")
def presale_main(req):
    return page(req, "Fentelin", "<a href=\"http://service.example/sub/comi01.asp\">APN presale</a> "
                "<a href=\"http://service.example/admin/test_realcoin2.asp\">Coin prices</a>")


@route("/sub/comi01.asp")
def presale(req):
    body = "<p>Presale price: <span class=\"price\">%s</span> per APN</p>" % "{:,}".format(
        STATE.get("prices", {}).get("APN", 0))
    if req.user is not None:
        body += "<p>Your free APN: <span class=\"balance\">%s</span></p>" % "{:,.8f}".format(
            float(req.user["balances"].get("APN", 0)))
    return page(req, "APN presale", body)


@route("/android/wv_dashboard.asp")
def web_dashboard(req):
    m = req.user
    f = figures(m) if m else dict.fromkeys(("apn_total", "apn_free_total", "apn_free_withdraw",
                                            "apn_free_withdrawable", "apn_keep_total"), 0.0)
    rows = "".join("<tr><td>%s</td><td id=\"%s\">%s</td></tr>" % (k, k, "{:,.8f}".format(v)) for k, v in f.items())
    return page(req, "Dashboard", "<p class=\"name\">%s</p><table>%s</table>"
                % (html.escape(m["name"]) if m else "Guest", rows))


def children(no, stat):
    key = "p_no" if stat == "1" else "s_no"
    return [m for m in STATE["members"] if str(m.get(key)) == str(no) and m["no"] != no]


def in_downline(top, no, stat):
    return str(top) == str(no) or any(in_downline(c["no"], no, stat) for c in children(top, stat))


@route("/android/box_make.asp")
def org_chart(req):
    """The org chart under the member (s_stat 1: the parent line, otherwise the sponsor line),
    s_Level levels deep, members joined between sdate and edate."""
    viewer = req.user
    if viewer is None:
        return page(req, "Org chart", "<p class=\"error\">Login required.</p>")
    f = req.form
    stat = f.get("s_stat", "1")
    top = f.get("s_no") or f.get("my_dno") or str(viewer["no"])
    if str(f.get("my_dno", viewer["no"])) != str(viewer["no"]) or not in_downline(viewer["no"], top, stat):
        return page(req, "Org chart", "<p class=\"error\">Not in your organisation.</p>")
    try:
        depth = int(f.get("s_Level") or 5)
    except ValueError:
        depth = 5
    sdate, edate = f.get("sdate") or "0000-00-00", f.get("edate") or "9999-99-99"

    def node(m, level):
        kids = [c for c in children(m["no"], stat) if sdate <= c["join_date"] <= edate] if level < depth else []
        sub = "<ul>%s</ul>" % "".join(node(c, level + 1) for c in kids) if kids else ""
        return "<li data-no=\"%s\">%s (%s) %s%s</li>" % (m["no"], html.escape(m["name"]), html.escape(m["id"]),
                                                      m["join_date"], sub)
    return page(req, "Org chart", "<ul class=\"tree\">%s</ul>" % node(member_by_no(top), 0))


@route("/appPromotion.asp")
def promotion(req):
    inviter = member_by_no(req.form.get("invite", ""))
    text = ("%s invites you to Fentelin." % inviter["name"]) if inviter else "Join Fentelin."
    return page(req, "Fentelin", "<p class=\"invite\">%s</p><a href=\"market://details?id=co.fentelin&amp;referrer=%s\">"
                "Install</a>" % (html.escape(text), inviter["no"] if inviter else ""))
