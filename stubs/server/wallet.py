"""Endpoints of the wallet jobs: balances, coin history (from STATE["ledger"]), BTC withdrawal, transfer
and sales conversion, the older integer withdrawal/transfer, QR payment, storage extension, member search.

Balances: members[].balances ("APN", the coin of the wallet screens and the dashboard, a float with up
to 8 decimals; "C", "T", "WC" integers). coin_gubun -> balance: CW and the history tabs
TW/COUPON/APW_WITHDRAW are APN; C, T, WC are themselves.

Ledger row: {mem_no, coin (balance key), gubun (history tab: TW transfer, COUPON sales conversion,
APW_WITHDRAW withdrawal; C/T/WC for the older coins), kind, label, date, amount, credit, debit,
send_uid, recv_uid}. Verify numbers: core.issue_code/check_code (requestVerifyNo.asp is in account.py).
"""
import datetime
import math

from core import route, STATE, member, member_by_no, check_code
from main_shell import contracts, in_downline

COINS = {"CW": "APN", "TW": "APN", "COUPON": "APN", "APW_WITHDRAW": "APN", "C": "C", "T": "T", "WC": "WC",
         "APN": "APN"}
BTC_FEE = 0.001


def res(code, msg):
    return [{"rescode": code, "resmsg": msg}]


def coin_of(gubun):
    return COINS.get(gubun or "")


def amount_of(text, whole=False):
    """The amount the app sent (Java double text such as 1.0E-4 allowed), or None."""
    try:
        value = float((text or "").replace(",", ""))
    except ValueError:
        return None
    if not math.isfinite(value) or value <= 0:
        return None
    if whole:
        return int(value) if value == int(value) else None
    return round(value, 8) if round(value, 8) > 0 else None


def balance(m, coin):
    value = m["balances"].get(coin, 0)
    return round(float(value), 8) if coin == "APN" else int(value)


def move(m, coin, delta):
    m["balances"][coin] = round(balance(m, coin) + delta, 8) if coin == "APN" else int(balance(m, coin) + delta)


def book(m, coin, gubun, kind, label, credit, debit, send_uid, recv_uid):
    STATE.setdefault("ledger", []).append(dict(
        mem_no=m["no"], coin=coin, gubun=gubun, kind=kind, label=label, date=datetime.date.today().isoformat(),
        amount=credit or debit, credit=credit, debit=debit, send_uid=send_uid, recv_uid=recv_uid))


@route("/android/getMyCoinInfo.asp")  # also getMycoinInfo.asp: paths match without case
def coin_info(req):
    m, coin = req.user, coin_of(req.form.get("coin_gubun"))
    if m is None:
        return res("9999", "로그인이 필요합니다.")
    if coin is None:
        return res("1001", "코인 구분이 올바르지 않습니다.")
    bank = STATE.get("banks", {}).get(str(m["no"]), {})
    return res("0000", "") + [{"balance": balance(m, coin), "bitcoin_address": m.get("bitcoin_out", ""),
                               "b_name": bank.get("name", ""), "b_idno": bank.get("idno", ""),
                               "b_owner": bank.get("owner", "")}]


@route("/android/getMyCoinList.asp")
def coin_list(req):
    """The member's ledger rows of one history tab between sdate and edate, newest first, a page at a time."""
    m, f = req.user, req.form
    if m is None:
        return [{"resultset": [{"rescode": "9999", "resmsg": "로그인이 필요합니다.", "hasNextItem": "N"},
                               {"datalist": []}]}]
    try:
        page, size = max(int(f.get("page", 1)), 1), max(int(f.get("pagesize", 10)), 1)
    except ValueError:
        page, size = 1, 10
    sdate, edate = f.get("sdate") or "0000-00-00", f.get("edate") or "9999-99-99"
    rows = [(i, r) for i, r in enumerate(STATE.get("ledger", []))
            if str(r["mem_no"]) == str(m["no"]) and r["gubun"] == f.get("coin_gubun")
            and sdate <= r["date"] <= edate]
    rows.sort(key=lambda ir: (ir[1]["date"], ir[0]), reverse=True)
    credit = round(sum(r["credit"] for _, r in rows), 8)
    debit = round(sum(r["debit"] for _, r in rows), 8)
    part = rows[(page - 1) * size:page * size]
    return [{"resultset": [
        {"rescode": "0000", "resmsg": "", "hasNextItem": "Y" if len(rows) > page * size else "N"},
        {"datalist": [{"ms_week": r["date"], "q_kname": r["label"], "ms_amt1": r["credit"], "ms_amt2": r["debit"],
                       "ms_sendduid": r["send_uid"], "ms_reciveduid": r["recv_uid"],
                       "tot_1": credit, "tot_2": debit, "tot_3": round(credit - debit, 8)} for _, r in part]}]}]


def check_btc(req, code_field, purpose):
    """Common checks of the BTC requests: (member, amount) or an error answer."""
    m = req.user
    if m is None:
        return None, res("9999", "로그인이 필요합니다.")
    amt = amount_of(req.form.get("send_amt"))
    if amt is None:
        return None, res("1001", "신청금액이 올바르지 않습니다.")
    if req.form.get("epin", "") != m["epin"]:
        return None, res("1002", "E-Pin이 일치하지 않습니다.")
    if not check_code(m["id"], purpose, req.form.get(code_field, ""), consume=False):
        return None, res("1003", "인증번호가 일치하지 않습니다.")
    if amt > balance(m, "APN"):
        return None, res("1004", "잔액이 부족합니다.")
    return (m, amt), None


@route("/android/btc_transfer_process.asp")
def btc_transfer(req):
    ok, err = check_btc(req, "authno", "withdrawal")
    if err:
        return err
    m, amt = ok
    to = member_by_no(req.form.get("d_no_rec", ""))
    if to is None or to is m:
        return res("1005", "이체회원이 올바르지 않습니다.")
    check_code(m["id"], "withdrawal", req.form["authno"])
    move(m, "APN", -amt)
    move(to, "APN", amt)
    book(m, "APN", "TW", "transfer_out", "회원간이체", 0, amt, m["id"], to["id"])
    book(to, "APN", "TW", "transfer_in", "회원간이체", amt, 0, m["id"], to["id"])
    return res("0000", "%s님에게 %s BTC를 이체했습니다." % (to["name"], format(amt, ".8f").rstrip("0").rstrip(".")))


@route("/android/btc_salesadd_process.asp")
def btc_sales_add(req):
    ok, err = check_btc(req, "verifyno", "add_sales")
    if err:
        return err
    m, amt = ok
    dno = req.form.get("supportor_dno", "")
    supporter = member_by_no(dno) if dno else m
    if supporter is None:
        return res("1005", "후원회원이 올바르지 않습니다.")
    check_code(m["id"], "add_sales", req.form["verifyno"])
    move(m, "APN", -amt)
    book(m, "APN", "COUPON", "sales", "매출전환", 0, amt, m["id"], supporter["id"])
    return res("0000", "매출전환이 완료되었습니다.")


@route("/android/btc_withdraw_process.asp")
def btc_withdraw(req):
    ok, err = check_btc(req, "authno", "withdrawal")
    if err:
        return err
    m, amt = ok
    if not m.get("bitcoin_out"):
        return res("1006", "비트코인 출금주소가 등록되어 있지 않습니다.")
    if amt <= BTC_FEE:
        return res("1007", "신청금액이 너무 적습니다.")
    check_code(m["id"], "withdrawal", req.form["authno"])
    move(m, "APN", -amt)
    book(m, "APN", "APW_WITHDRAW", "withdraw", "출금", 0, amt, m["id"], m["bitcoin_out"])
    return res("0000", "출금신청이 완료되었습니다.")


def check_points(req):
    """Checks of the older integer requests: (member, coin, amount) or an error answer."""
    m, coin = req.user, coin_of(req.form.get("coin_gubun"))
    if m is None:
        return None, res("9999", "로그인이 필요합니다.")
    if coin in (None, "APN"):
        return None, res("1001", "코인 구분이 올바르지 않습니다.")
    amt = amount_of(req.form.get("send_amt"), whole=True)
    if amt is None or amt < 10000 or amt % 10000:
        return None, res("1002", "10,000단위로만 신청이 가능합니다.")
    if amt > balance(m, coin):
        return None, res("1004", "잔액이 부족합니다.")
    return (m, coin, amt), None


@route("/android/mycoin_withdraw_process.asp")
def points_withdraw(req):
    ok, err = check_points(req)
    if err:
        return err
    m, coin, amt = ok
    move(m, coin, -amt)
    book(m, coin, req.form["coin_gubun"], "withdraw", "출금", 0, amt, m["id"], m["id"])
    return res("0000", "출금신청이 완료되었습니다.")


@route("/android/mycoin_transfer_process.asp")
def points_transfer(req):
    ok, err = check_points(req)
    if err:
        return err
    m, coin, amt = ok
    to = member(req.form.get("transfer_id", ""))
    if to is None or to is m:
        return res("1005", "이체회원이 올바르지 않습니다.")
    move(m, coin, -amt)
    move(to, coin, amt)
    gubun = req.form["coin_gubun"]
    book(m, coin, gubun, "transfer_out", "이체", 0, amt, m["id"], to["id"])
    book(to, coin, gubun, "transfer_in", "이체", amt, 0, m["id"], to["id"])
    return res("0000", "이체신청이 완료되었습니다.")


@route("/android/qrcodepay_process.asp")
def qr_pay(req):
    m = req.user
    if m is None:
        return res("9999", "로그인이 필요합니다.")
    seller = member_by_no(req.form.get("merchant_dno", ""))
    if seller is None or seller is m:
        return res("1005", "가맹점 정보가 올바르지 않습니다.")
    amt = amount_of(req.form.get("amount"), whole=True)
    if amt is None:
        return res("1001", "결제금액이 올바르지 않습니다.")
    if amt > balance(m, "WC"):
        return res("1004", "잔액이 부족합니다.")
    move(m, "WC", -amt)
    move(seller, "WC", amt)
    book(m, "WC", "WC", "pay_out", "QR결제", 0, amt, m["id"], seller["id"])
    book(seller, "WC", "WC", "pay_in", "QR결제", amt, 0, m["id"], seller["id"])
    return res("0000", "%s에 %s원 결제가 완료되었습니다." % (seller["name"], format(amt, ",")))


@route("/android/getStorageMonthList.asp")
def storage_months(req):
    return [{"name": str(n), "code": str(n)} for n in STATE.get("storage_months", [])]


def add_months(iso, n):
    d = datetime.date.fromisoformat(iso)
    y, mth = divmod(d.month - 1 + n, 12)
    y, mth = d.year + y, mth + 1
    last = (datetime.date(y + mth // 12, mth % 12 + 1, 1) - datetime.timedelta(days=1)).day
    return datetime.date(y, mth, min(d.day, last)).isoformat()


@route("/android/apn_storage_extends.asp")
def storage_extend(req):
    m = req.user
    if m is None:
        return res("9999", "로그인이 필요합니다.")
    c = next((c for c in contracts(m) if str(c["key"]) == req.form.get("ms_key")), None)
    if c is None:
        return res("1001", "보관계약이 없습니다.")
    if req.form.get("ms_month") not in [str(n) for n in STATE.get("storage_months", [])]:
        return res("1002", "연장개월이 올바르지 않습니다.")
    n = int(req.form["ms_month"])
    c["months"] += n
    c["expiry"] = add_months(c["expiry"], n)
    return res("0000", "만료일이 %s로 연장되었습니다." % c["expiry"])


@route("/android/getMemberSearchList.asp")
def member_search(req):
    """Members whose name or id holds the search word; scope=child keeps to the caller's downline.
    cnt: members sponsored directly (a sponsor line holds two)."""
    f = req.form
    word = f.get("searchword", "").strip().lower()
    rows = []
    if len(word) >= 2:
        for m in STATE["members"]:
            if word not in m["name"].lower() and word not in m["id"].lower() and word != str(m["no"]):
                continue
            if f.get("scope") == "child":
                me = req.user
                if me is None or m is me or not (in_downline(me["no"], m["no"], "1") or in_downline(me["no"], m["no"], "2")):
                    continue
            cnt = sum(1 for x in STATE["members"] if str(x.get("s_no")) == str(m["no"]) and x is not m)
            rows.append({"d_no": str(m["no"]), "d_uid": m["id"], "d_name_h": m["name"], "d_country": m.get("nation", ""),
                         "d_accept": "Y", "cnt": cnt, "d_center": m.get("center", "")})
    return [{"resultset": [{"rescode": "0000" if len(word) >= 2 else "1001",
                            "resmsg": "" if len(word) >= 2 else "검색어를 두글자 이상 입력해 주세요"},
                           {"datalist": rows}]}]
