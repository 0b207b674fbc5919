-- Config of the real XMPP server the chat talks to: Debian's prosody on this machine only
-- (stubs/prosody/start starts it). The data directory comes from the environment.
run_as_root = true -- keep the user that starts it
data_path = ENV_PROSODY_DATA
pidfile = ENV_PROSODY_DATA .. "/prosody.pid"
log = { info = ENV_PROSODY_DATA .. "/prosody.log" }
certificates = ENV_PROSODY_DATA

interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
modules_enabled = { "roster", "saslauth", "disco", "register", "vcard", "ping" }
modules_disabled = { "s2s", "s2s_auth_certs" }

-- in-band registration, and plain auth without TLS: loopback only
allow_registration = true
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_hashed"

VirtualHost "chat.example"
