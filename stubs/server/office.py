"""Endpoints of the office jobs: bonus reports, profile with e-mail/phone-call/Google OTP codes,
downline list, invite screen, community boards.

Codes the real service would deliver land in the outbox: e-mail codes through core.issue_code
(account.py answers requestVerifyNo.asp), the phone-call code as {"kind": "call", "caller": number}
(the app reads the caller number's last 4 digits).
"""
import base64
import hashlib
import hmac
import html
import secrets
import struct
import time
import urllib.parse

from core import route, STATE, member, member_by_no, send_outbox, check_code  # noqa: F401

GUBUNS = ("profile", "profile_apnaddr", "change_password", "change_epin")


def rs(rows, rescode="0000", resmsg="OK", **head):
    """The usual answer shape: [{"resultset": [{rescode, resmsg, ...}, {"datalist": rows}]}]."""
    return [{"resultset": [dict(rescode=rescode, resmsg=resmsg, **head), {"datalist": rows}]}]


def login_needed(**head):
    return rs([], "9999", "Please log in.", **head)


# ---------------------------------------------------------------- bonus reports

def bonus_rows(m, sdate, edate):
    """The member's bonus payments (paydate, bs1..bs7) paid in [sdate, edate] (yyyy-MM-dd), oldest first."""
    rows = STATE.get("bonus", {}).get(str(m["no"]), [])
    return [r for r in sorted(rows) if (not sdate or r[0] >= sdate) and (not edate or r[0] <= edate)]


def iso(d):
    """yyyyMMdd or yyyy-MM-dd -> yyyy-MM-dd"""
    d = d.strip()
    return "%s-%s-%s" % (d[:4], d[4:6], d[6:8]) if len(d) == 8 and d.isdigit() else d


def num(x):
    return ("%.8f" % x).rstrip("0").rstrip(".")


@route("/android/getSudangDetailList.asp")
def sudang_detail(req):
    m = req.user
    if m is None:
        return login_needed()
    rows = bonus_rows(m, iso(req.form.get("sdate", "")), iso(req.form.get("edate", "")))
    if req.host == "api.example":  # the summary: totals of the range
        tot = [sum(r[i] for r in rows) for i in range(1, 8)]
        return rs([{"tot_bs%d" % (i + 1): tot[i] for i in range(7)} | {"tot_hap": sum(tot)}])
    return rs([{"ms_paydate": r[0], **{"ms_bs%d" % i: num(r[i]) for i in range(1, 8)}, "ms_hap": num(sum(r[1:]))}
               for r in rows])


@route("/android/getBonusList.asp")
def bonus_list(req):
    m = req.user
    if m is None:
        return {"rescode": "9999", "resmsg": "Please log in.", "totalcount": 0, "data": {"datalist": []}}
    rows = [r for r in reversed(bonus_rows(m, iso(req.form.get("s_date", "")), iso(req.form.get("e_date", ""))))
            if r[4]]  # list_gubun 1: the bs4 payments, newest first
    page, size = int(req.form.get("s_page") or 1), int(req.form.get("s_pagesize") or 10)
    tot4, tot = sum(r[4] for r in rows), sum(sum(r[1:]) for r in rows)
    return {"rescode": "0000", "resmsg": "OK", "totalcount": len(rows), "data": {"datalist": [
        {"ms_day": r[0].replace("-", ""), "ms_paydate": r[0], "ms_bs4": r[4], "ms_hap": sum(r[1:]),
         "tot_bs4": tot4, "tot_hap": tot} for r in rows[(page - 1) * size:page * size]]}}


@route("/android/getSudangNujukList.asp")
def sudang_nujuk(req):
    """Weekly PV of the A and B legs: new PV, cumulative PV, and PV left after matching the legs."""
    m = req.user
    if m is None:
        return login_needed()
    out, cum_a, cum_b = [], 0, 0
    for week, new_a, new_b in sorted(STATE.get("pv", {}).get(str(m["no"]), [])):
        cum_a, cum_b = cum_a + new_a, cum_b + new_b
        matched = min(cum_a, cum_b)
        out.append({"p_week": week, "p_pva": str(cum_a - matched), "p_pva_nujuk": str(cum_a), "p_pva_new": str(new_a),
                    "p_pvb": str(cum_b - matched), "p_pvb_nujuk": str(cum_b), "p_pvb_new": str(new_b)})
    return rs(out)


# ---------------------------------------------------------------- profile

def member_info(m):
    nation = next((n for n in STATE.get("nations", []) if n["code"] == m.get("nation")), {})
    center = next((c for c in STATE.get("centers", []) if c["code"] == m.get("center")), {})
    p, s = member_by_no(m.get("p_no")) or {}, member_by_no(m.get("s_no")) or {}
    return {"d_accept": m.get("join_date", ""), "d_grp_cd": m.get("nation", ""), "d_grp_nm": nation.get("name", ""),
            "d_nation": m.get("nation", ""), "d_uid": m["id"], "d_name_h": m["name"], "d_hp": m["hp"], "d_email": m["id"],
            "b_owner": m.get("b_owner", ""), "b_code": m.get("b_code", ""), "b_name": m.get("b_name", ""),
            "b_branch_name": m.get("b_branch_name", ""), "b_idno": m.get("b_idno", ""), "swift_code": m.get("swift_code", ""),
            "d_bitcoin": m.get("bitcoin_out", ""), "d_bitcoin_com": m.get("bitcoin_in", ""), "d_account": m.get("account", ""),
            "d_vid": "", "d_mt4_date": "", "d_amt": str(m.get("balances", {}).get("APN", 0)),
            "d_center": m.get("center", ""), "d_cename": center.get("name", ""), "p_uid": p.get("id", ""),
            "p_name_h": p.get("name", ""), "s_uid": s.get("id", ""), "s_name_h": s.get("name", ""),
            "d_coin_address": m.get("wacoin_in", ""), "d_coin_address_out": m.get("wacoin_out", ""),
            "d_gotp_status": 1 if m.get("gotp_key") else 0}


@route("/android/getMemberInfo.asp")
def get_member_info(req):
    m = req.user
    return login_needed() if m is None else rs([member_info(m)])


def totp(key, step):
    """RFC 6238 TOTP: HMAC-SHA1, 6 digits, 30-second steps."""
    secret = base64.b32decode(key + "=" * (-len(key) % 8))
    digest = hmac.new(secret, struct.pack(">Q", step), hashlib.sha1).digest()
    off = digest[-1] & 15
    return "%06d" % ((struct.unpack(">I", digest[off:off + 4])[0] & 0x7fffffff) % 1000000)


def totp_ok(key, code):
    now = int(time.time()) // 30
    return bool(key) and code.isdigit() and any(totp(key, now + d) == code for d in (-1, 0, 1))


@route("/android/gotp_check.asp")
def gotp_check(req):
    m = req.user
    if m is None:
        return {"rescode": "9999", "resmsg": "Please log in.", "appKey": ""}
    if not m.get("gotp_key"):
        return {"rescode": "0001", "resmsg": "Google OTP is not registered.", "appKey": ""}
    return {"rescode": "0000", "resmsg": "OK", "appKey": m["gotp_key"]}


@route("/android/gotp_regist_process.asp")
def gotp_regist(req):
    m = req.user
    if m is None:
        return {"rescode": "9999", "resmsg": "Please log in.", "appKey": "", "qrCodePath": ""}
    m["gotp_key"] = base64.b32encode(secrets.token_bytes(20)).decode()
    uri = "otpauth://totp/demowallet?secret=" + m["gotp_key"]
    return {"rescode": "0000", "resmsg": "Registered.", "appKey": m["gotp_key"], "qrCodePath": uri}


@route("/android/gotp_auth_process.asp")
def gotp_auth(req):
    m, gubun, otp = req.user, req.form.get("auth_gubun", ""), req.form.get("otp_num", "").strip()
    if m is None:
        return {"rescode": "9999", "resmsg": "Please log in."}
    if gubun not in GUBUNS or not totp_ok(m.get("gotp_key"), otp):
        return {"rescode": "1001", "resmsg": "The Google OTP code is wrong."}
    req.session.setdefault("verified", {})[gubun] = ("gotp", otp.zfill(6))
    return {"rescode": "0000", "resmsg": "OK"}


@route("/android/motc_request_process.asp")
def motc_request(req):
    m, gubun = req.user, req.form.get("auth_gubun", "")
    tel = req.form.get("tel_no", "").replace("-", "")
    if m is None or gubun not in GUBUNS or not tel:
        return {"resultCode": "fail", "seqNum": ""}
    code, seq = "%04d" % secrets.randbelow(10000), str(secrets.randbelow(10 ** 9))
    STATE.setdefault("motc", {})[seq] = {"code": code, "gubun": gubun, "uid": m["id"], "tries": 0}
    caller = "0707%03d%s" % (secrets.randbelow(1000), code)  # the code is the caller number's last 4 digits
    send_outbox(tel, "call", "Incoming verification call", caller=caller, code=code, purpose=gubun, seqNum=seq)
    return {"resultCode": "success", "seqNum": seq}


@route("/android/motc_request_receive_process.asp")
def motc_receive(req):
    m, gubun = req.user, req.form.get("auth_gubun", "")
    seq = STATE.setdefault("motc", {}).get(req.form.get("auth_seqno", ""))
    code = req.form.get("auth_no", "").strip()
    if m is None or seq is None or seq["uid"] != m["id"] or seq["gubun"] != gubun or seq["tries"] >= 5:
        return {"resultCode": "9999"}
    seq["tries"] += 1
    if seq["code"] != code:
        return {"resultCode": "1001"}
    req.session.setdefault("verified", {})[gubun] = ("motc", code)
    return {"resultCode": "0000"}


def verified(req, gubun):
    """The phone-call or Google OTP check this session passed for gubun, with the code the form carries."""
    media, code = req.form.get("auth_media", ""), req.form.get("verifyno", "").strip()
    done = req.session.get("verified", {}).get(gubun)
    if done is None or done[0] != media or done[1] != (code.zfill(6) if media == "gotp" else code):
        return False
    del req.session["verified"][gubun]
    return True


@route("/android/MemberInfoUpdate.asp")
def member_info_update(req):
    m, f = req.user, req.form
    if m is None:
        return [{"rescode": "9999", "resmsg": "Please log in."}]
    gubun = f.get("gubun", "")
    bad = lambda msg: [{"rescode": "1001", "resmsg": msg}]  # noqa: E731
    if gubun == "0":
        if not check_code(m["id"], "profile", f.get("verifyno", "")):
            return bad("The e-mail verify number is wrong.")
        if not f.get("d_hp", "").strip():
            return bad("Enter the phone number.")
        m["hp"] = f["d_hp"].strip()
        return [{"rescode": "0000", "resmsg": "Saved."}]
    purpose = {"1": "profile_apnaddr", "2": "change_password", "3": "change_epin"}.get(gubun)
    if purpose is None:
        return bad("Unknown request.")
    if gubun == "1" and not check_code(m["id"], purpose, f.get("email_verifyno", "")):
        return bad("The e-mail verify number is wrong.")
    if gubun == "2" and f.get("d_pass") != m["password"]:
        return bad("The current password is wrong.")
    if gubun == "3" and f.get("epin") != m["epin"]:
        return bad("The current e-PIN is wrong.")
    if not verified(req, purpose):
        return bad("Verify with the phone call or Google OTP first.")
    if gubun == "1":
        m["bitcoin_out"], m["wacoin_out"] = f.get("d_bitcoin", "").strip(), f.get("d_coin_address_out", "").strip()
    elif f.get("new_pass" if gubun == "2" else "new_epin"):
        m["password" if gubun == "2" else "epin"] = f["new_pass" if gubun == "2" else "new_epin"]
    return [{"rescode": "0000", "resmsg": "Saved."}]


# ---------------------------------------------------------------- downline

@route("/android/getJoinMemberList.asp")
def join_member_list(req):
    m = req.user
    if m is None:
        return login_needed(hasNextItem="N")
    size, page = 5, max(int(req.form.get("page") or 1), 1)
    down = sorted((d for d in STATE["members"] if m["no"] in (d.get("p_no"), d.get("s_no")) and d is not m),
                  key=lambda d: d["no"])
    rows = [{"d_no": str(d["no"]), "d_name_h": d["name"], "d_uid": d["id"], "d_date": d.get("join_date", "").replace("-", ""),
             "d_jicname": d.get("rank", "Member"), "s_name_h": (member_by_no(d.get("s_no")) or {}).get("name", ""),
             "p_name_h": (member_by_no(d.get("p_no")) or {}).get("name", "")} for d in down[(page - 1) * size:page * size]]
    return rs(rows, hasNextItem="Y" if page * size < len(down) else "N")


# ---------------------------------------------------------------- invite screen and uploaded files

def invite_of(m):
    return STATE.setdefault("invites", {}).setdefault(str(m["no"]), {"message": "", "file1": ""})


@route("/android/getInviteMessage.asp")
def get_invite_message(req):
    m = req.user
    return login_needed() if m is None else rs([dict(invite_of(m))])


@route("/android/invite_message_process.asp")
def save_invite_message(req):
    m = req.user
    if m is None:
        return [{"rescode": "9999", "resmsg": "Please log in."}]
    invite_of(m)["message"] = req.form.get("invite_message", "")
    return [{"rescode": "0000", "resmsg": "Saved."}]


def store_file(prefix, filename, data):
    ext = (filename or "file.bin").rsplit(".", 1)[-1].lower()
    name = "%s_%s.%s" % (prefix, secrets.token_hex(4), ext)
    STATE.setdefault("upfiles", {})[name] = data
    return name


@route("/android/invite_file_upload_process.asp")
def invite_file_upload(req):
    m = req.user
    if m is None:
        return [{"rescode": "9999", "resmsg": "Please log in.", "filename": ""}]
    filename, data = req.multipart().get("file1", (None, b""))
    if not data:
        return [{"rescode": "1001", "resmsg": "No file.", "filename": ""}]
    invite = invite_of(m)
    STATE.setdefault("upfiles", {}).pop(invite["file1"], None)
    invite["file1"] = store_file("invite%d_1" % m["no"], filename, data)
    return [{"rescode": "0000", "resmsg": "Saved.", "filename": "http://%s/upfiles/%s" % (req.host, invite["file1"])}]


@route("/android/invite_file_delete_process.asp")
def invite_file_delete(req):
    m = req.user
    if m is None:
        return [{"rescode": "9999", "resmsg": "Please log in."}]
    invite = invite_of(m)
    if req.form.get("file_idx") != "1" or not invite["file1"]:
        return [{"rescode": "1001", "resmsg": "There is no file."}]
    STATE.setdefault("upfiles", {}).pop(invite["file1"], None)
    invite["file1"] = ""
    return [{"rescode": "0000", "resmsg": "Deleted."}]


@route("/upfiles/")
def upfile(req):
    data = STATE.get("upfiles", {}).get(req.path.rsplit("/", 1)[-1])
    if data is None:
        return ("not found", "text/plain")
    ext = req.path.rsplit(".", 1)[-1].lower()
    return data, {"png": "image/png", "gif": "image/gif"}.get(ext, "image/jpeg")


# ---------------------------------------------------------------- community boards

def post_of(req):
    idx = req.form.get("board_idx", "")
    return next((p for p in STATE["boards"] if str(p["idx"]) == idx and p["board"] == req.form.get("board_id")), None)


@route("/android/getBoardList.asp")
def board_list(req):
    m, size, page = req.user, 5, max(int(req.form.get("page") or 1), 1)
    posts = sorted((p for p in STATE["boards"] if p["board"] == req.form.get("board_id")), key=lambda p: -p["idx"])
    rows = [{"board_idx": str(p["idx"]), "board_gubun": "0" if p["board"] == "NOTICE" else "1", "title": p["title"],
             "reg_date": p["date"], "list_img": p.get("img", ""), "hit": str(p["hit"]), "comment_cnt": "0",
             "view_yn": "Y" if m is not None and m["no"] in p["viewers"] else "N"}
            for p in posts[(page - 1) * size:page * size]]
    return [{"rescode": "0000", "resmsg": "OK"}, {"hasNextItem": "Y" if page * size < len(posts) else "N"}] + rows


PAGE = ("<html><head><meta name='viewport' content='width=device-width'><script>function previewPic(f,t,n){"
        "document.getElementById('pics').innerHTML+='<img src=\"'+t+'\">';document.getElementById('content').value+="
        "'\\n<img src=\"'+f+'\">';}</script></head><body>%s</body></html>")


def board_form(action, board_id, post):
    return PAGE % ("<form method='post' action='%s' onsubmit='android.callProgress(\"\")'>"
                   "<input type='hidden' name='board_id' value='%s'><input type='hidden' name='board_idx' value='%s'>"
                   "<input name='title' value='%s'><textarea id='content' name='content'>%s</textarea><div id='pics'></div>"
                   "<a href='app://addmedia'>Image</a> <button>Save</button></form>"
                   % (action, html.escape(board_id), post["idx"] if post else "", html.escape(post["title"]) if post else "",
                      html.escape(post["content"]) if post else ""))


def board_save(req, post):
    m, f = req.user, req.form
    if m is None or not f.get("title", "").strip():
        code = "9999" if m is None else "1001"
    else:
        if post is None:
            post = {"idx": max(p["idx"] for p in STATE["boards"]) + 1, "board": f.get("board_id", ""), "hit": 0,
                    "viewers": [], "date": time.strftime("%Y-%m-%d"), "author": m["no"]}
            STATE["boards"].append(post)
        post.update(title=f["title"].strip(), content=f.get("content", ""))
        code = "0000"
    return PAGE % "<script>android.callAndroid('%s');</script>" % code


@route("/android/board_write.asp")
def board_write(req):
    if req.handler.command == "POST" and "title" in req.form:
        return board_save(req, None)
    return board_form("board_write.asp", req.form.get("board_id", ""), None)


@route("/android/board_modify.asp")
def board_modify(req):
    post = post_of(req)
    if post is None or req.user is None or post.get("author") != req.user["no"]:
        return PAGE % "<p>You cannot modify this post.</p>"
    if req.handler.command == "POST" and "title" in req.form:
        return board_save(req, post)
    return board_form("board_modify.asp", post["board"], post)


@route("/android/board_view.asp")
def board_view(req):
    post = post_of(req)
    if post is None:
        return PAGE % "<p>The post does not exist.</p>"
    post["hit"] += 1
    if req.user is not None and req.user["no"] not in post["viewers"]:
        post["viewers"].append(req.user["no"])
    return PAGE % ("<h3>%s</h3><p>%s</p><div>%s</div>" % (html.escape(post["title"]), post["date"],
                                                          post["content"].replace("\n", "<br>")))


@route("/android/board_file_upload_process.asp")
def board_file_upload(req):
    parts = req.multipart()
    filename, data = parts.get("filename", (None, b""))
    if not data:
        return [{"rescode": "1001", "resmsg": "No file."}, {}]
    board_id = (parts.get("board_id", (None, b""))[1] or b"board").decode("utf-8", "replace")
    name = store_file(urllib.parse.quote(board_id), filename, data)
    url = "http://%s/upfiles/%s" % (req.host, name)
    return [{"rescode": "0000", "resmsg": "OK"}, {"file_save_url": url, "thumb_save_url": url, "real_filename": filename}]
