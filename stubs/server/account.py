"""Endpoints of the account jobs.

SHARED e-mail verify numbers (all areas): requestVerifyNo.asp is answered HERE for every auth_gubun.
  - auth_gubun=join: the code goes to auth_value (the e-mail the joiner types; no session needed);
  - any other auth_gubun (withdrawal, add_sales, profile, profile_apnaddr, change_password, change_epin):
    the code goes to the session member (key = member id).
  The code lands in the outbox (kind "verifyno", to=<e-mail>, purpose=<auth_gubun>, code=...).
  To check a typed code use core.check_code(key, purpose, code): key = req.user["id"] for the session
  member (purpose = the auth_gubun that requested it), or the joiner's e-mail for "join".
  core.issue_code(key, purpose) makes one directly.
"""
from core import route, STATE, member, member_by_no, json_body, send_outbox, issue_code, check_code  # noqa: F401


@route("/android/requestVerifyNo.asp")
def request_verify_no(req):
    purpose = req.form.get("auth_gubun", "")
    if purpose == "join":
        key = req.form.get("auth_value", "").strip()
        if "@" not in key:
            return [{"rescode": "1001", "resmsg": "Enter your e-mail as the ID first."}]
    else:
        if req.user is None:
            return [{"rescode": "9999", "resmsg": "Please log in."}]
        key = req.user["id"]
    issue_code(key, purpose)
    return [{"rescode": "0000", "resmsg": "The verify number was sent to %s." % key}]


import datetime
import html
import json
import re
import secrets
from xml.sax.saxutils import escape


def local_hp(hp):
    """Digits of a phone number without the nation prefix: "82-010-1000-0001" -> "01010000001"."""
    parts = str(hp).split("-")
    if len(parts) == 4:
        parts = parts[1:]
    return re.sub(r"\D", "", "".join(parts))


@route("/android/find_password_process.asp")
def find_password(req):
    f = req.form
    m = member(f.get("userid", "").strip())
    if m is None or m["name"] != f.get("name", "").strip() or local_hp(m["hp"]) != local_hp(f.get("hp", "")):
        return [{"rescode": "1001", "resmsg": "No member matches this ID, name and phone number."}]
    if f.get("gubun") == "2":
        send_outbox(m["id"], "epin", "Your e-PIN is %s" % m["epin"])
        return [{"rescode": "0000", "resmsg": "Your e-PIN was sent to %s." % m["id"]}]
    send_outbox(m["id"], "password", "Your password is %s" % m["password"])
    return [{"rescode": "0000", "resmsg": "Your password was sent to %s." % m["id"]}]


@route("/android/getNationList.asp")
def nation_list(req):
    return {"datalist": [{"q_code": n["code"], "q_name": n["name"], "q_no": n["no"]} for n in STATE["nations"]]}


@route("/android/getCenterList.asp")
def center_list(req):
    nation = req.form.get("nation", "")
    return {"datalist": [{"c_code": c["code"], "c_name": c["name"]}
                         for c in STATE["centers"] if c["nation"] == nation]}


def line_taken(s_no, ab):
    return any(str(m.get("s_no")) == str(s_no) and str(m.get("ab")) == str(ab) for m in STATE["members"])


@route("/android/chkOrgLineAB.asp")
def check_org_line(req):
    s_no, ab = req.form.get("s_no", ""), req.form.get("d_ab", "")
    if member_by_no(s_no) is None:
        return {"rescode": "1001", "resmsg": "Choose the sponsor first."}
    if ab not in ("1", "2"):
        return {"rescode": "1002", "resmsg": "Choose line 1 or 2."}
    if line_taken(s_no, ab):
        return {"rescode": "1003", "resmsg": "Line %s under this sponsor is already taken." % ab}
    return {"rescode": "0000", "resmsg": "OK"}


@route("/android/validation.asp")
def validation(req):
    gubun, value = req.form.get("gubun", ""), req.form.get("value", "").strip()
    if gubun == "userid":
        if not re.match(r"^[^@\s]+@[^@\s]+\.[^@\s]+$", value):
            return {"rescode": "1001", "resmsg": "The ID must be an e-mail address."}
        if member(value) is not None:
            return {"rescode": "1002", "resmsg": "This ID is already in use."}
    elif gubun == "hp":
        if any(local_hp(m["hp"]) == local_hp(value) for m in STATE["members"]):
            return {"rescode": "1003", "resmsg": "This phone number is already in use."}
    return {"rescode": "0000", "resmsg": "OK"}


@route("/android/getJoinReferrerInfo.asp")
def referrer_info(req):
    """The referrer recommends the joiner; the sponsor is the first member of the referrer's
    sponsor tree (breadth first) with a free line, and d_ab names that line: the app hides the
    line choice for a referred join and checks the line named (ReferrerInfoTask)."""
    p = member_by_no(req.form.get("d_no", "").strip())
    if p is None:
        return {"datalist": []}
    queue = [p]
    while queue:
        s = queue.pop(0)
        ab = next((ab for ab in ("1", "2") if not line_taken(s["no"], ab)), None)
        if ab:
            break
        queue += sorted((m for m in STATE["members"] if str(m.get("s_no")) == str(s["no"])), key=lambda m: m["ab"])
    return {"datalist": [{"p_no": str(p["no"]), "p_uid": p["id"], "p_name": p["name"],
                          "s_no": str(s["no"]), "s_uid": s["id"], "s_name": s["name"], "d_ab": ab}]}


@route("/android/join_process.asp")
def join(req):
    f = {k: v.strip() for k, v in req.form.items()}
    uid = f.get("d_uid", "")
    checks = [
        (member_by_no(f.get("p_no")) is None, "1001", "Choose the recommender."),
        (member_by_no(f.get("s_no")) is None, "1002", "Choose the sponsor."),
        (f.get("d_ab") not in ("1", "2"), "1003", "Choose line 1 or 2."),
        (line_taken(f.get("s_no"), f.get("d_ab")), "1004", "This line under the sponsor is already taken."),
        (member(uid) is not None, "1005", "This ID is already in use."),
        (not all(f.get(k) for k in ("d_name_h", "d_birth", "d_pass", "d_pass2", "d_hp")), "1006", "Fill in every field."),
        (not any(c["code"] == f.get("d_center") for c in STATE["centers"]), "1007", "Choose a center."),
    ]
    for failed, code, msg in checks:
        if failed:
            return {"rescode": code, "resmsg": msg}
    if not check_code(uid, "join", f.get("verifyno", "")):
        return {"rescode": "1008", "resmsg": "The verify number is wrong."}
    no = max(m["no"] for m in STATE["members"]) + 1
    STATE["members"].append({
        "no": no, "id": uid, "password": f["d_pass"], "epin": f["d_pass2"], "name": f["d_name_h"],
        "hp": f["d_hp"], "birth": f["d_birth"], "gender": f.get("d_male", ""), "nation": f.get("d_grp_cd", ""),
        "center": f["d_center"], "p_no": int(f["p_no"]), "s_no": int(f["s_no"]), "ab": f["d_ab"],
        "join_date": datetime.date.today().isoformat(), "bitcoin_in": f.get("d_bitcoin", ""), "bitcoin_out": "",
        "wacoin_in": f.get("d_coin_address", ""), "wacoin_out": f.get("d_coin_address_out", ""),
        "balances": {"APN": 0, "C": 0, "T": 0, "WC": 0}})
    return {"rescode": "0000", "resmsg": "Welcome, %s. Your member number is %d." % (f["d_name_h"], no)}


def page(title, body):
    return ("<!DOCTYPE html><html><head><meta charset='utf-8'><title>%s</title></head><body><h1>%s</h1>%s</body></html>"
            % (html.escape(title), html.escape(title), body))


@route("/android/agreement.asp")
def agreement(req):
    return page("Member code of ethics", "<p>Members deal honestly with each other and with the company.</p>"
                "<p>See also the <a href='/android/privacy_agreement.asp'>privacy policy</a>.</p>")


@route("/android/privacy_agreement.asp")
def privacy_agreement(req):
    return page("Privacy policy", "<p>We keep your name, birth date, phone number and e-mail to run your account.</p>")


@route("/android/auth/nicePersonAuth.asp")
def person_auth(req):
    """Stand-in for the NICE identity check: the person types the identity, the answer page hands
    it to the app's PersonAuthResult bridge."""
    f = req.form
    if not f.get("name"):
        req.session["reqseq"] = secrets.token_hex(8)
        return page("Identity check", "<form method='post'>"
                    "<input name='name' placeholder='name'><input name='birthdate' placeholder='yyyyMMdd'>"
                    "<select name='gender'><option value='1'>male</option><option value='0'>female</option></select>"
                    "<input name='mobileno' placeholder='01012345678'><button>Confirm</button></form>")
    result = {"mobileno_dupcnt": sum(local_hp(m["hp"]) == local_hp(f.get("mobileno", "")) for m in STATE["members"]),
              "name": f["name"], "birthdate": f.get("birthdate", ""), "gender": f.get("gender", ""),
              "mobileno": local_hp(f.get("mobileno", "")),
              "reqseq": req.session.pop("reqseq", None) or secrets.token_hex(8)}
    return page("Identity check", "<script>window.PersonAuthResult.jsInvoke(%s);</script>"
                % json.dumps(json.dumps(result)).replace("</", "<\\/"))


@route("/android/file_save.asp")
def file_save(req):
    name, (filename, data) = next(iter(req.multipart().items()), (None, (None, b"")))
    if not data:
        return ("9999", "text/plain")
    STATE.setdefault("uploads", []).append({"name": name, "filename": filename, "data": data})
    return ("0000", "text/plain")


@route("/__uploads")
def uploads(req):
    """Test hook: what file_save.asp holds."""
    return [{"name": u["name"], "filename": u["filename"], "size": len(u["data"]),
             "png": u["data"][:8] == b"\x89PNG\r\n\x1a\n"} for u in STATE.get("uploads", [])]


@route("/getJusoResult.asp")
def juso(req):
    keyword = req.form.get("keyword", "").strip()
    try:
        page_no = max(int(req.form.get("page", "1")), 1)
    except ValueError:
        page_no = 1
    if not keyword:
        code, msg, found = "E0005", "검색어가 입력되지 않았습니다.", []
    else:
        code, msg = "0", "정상"
        found = [j for j in STATE["juso"] if keyword in j[0] or keyword in j[2]]
    per_page = 10
    # indented, as the address service answers
    rows = "".join(
        "\n  <juso>\n    <roadAddr>%s (%s)</roadAddr>\n    <roadAddrPart1>%s</roadAddrPart1>\n"
        "    <roadAddrPart2> (%s)</roadAddrPart2>\n    <jibunAddr>%s</jibunAddr>\n    <zipNo>%s</zipNo>\n  </juso>"
        % tuple(escape(x) for x in (road, jibun.split()[2], road, jibun.split()[2], jibun, zip_no))
        for road, zip_no, jibun in found[(page_no - 1) * per_page:page_no * per_page])
    return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<results>\n  <common>\n    <totalCount>%d</totalCount>\n"
            "    <currentPage>%d</currentPage>\n    <countPerPage>%d</countPerPage>\n    <errorCode>%s</errorCode>\n"
            "    <errorMessage>%s</errorMessage>\n  </common>%s\n</results>\n"
            % (len(found), page_no, per_page, code, escape(msg), rows), "text/xml; charset=utf-8")
