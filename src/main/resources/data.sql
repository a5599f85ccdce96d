-- The few seed rows a first login needs.

-- issue 9: rows for client.Client to print
INSERT INTO BT_HOOK (HOOKID, HOOKNAME) VALUES ('H1', 'hook one');
INSERT INTO BT_HOOK (HOOKID, HOOKNAME) VALUES ('H2', 'hook two');
