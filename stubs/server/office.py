"""Endpoints of the office jobs."""
from core import route, STATE, member, json_body, send_outbox  # noqa: F401
