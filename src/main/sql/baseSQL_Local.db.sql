-- The older screens' interface texts by keyword (9: the apps screen's mail link); the rows of the
-- text categories are found by their English name and hold the category's picture.
CREATE TABLE [table_Local] (keyword TEXT, en TEXT, de TEXT, pics BLOB);
INSERT INTO [table_Local] VALUES
 ('1', 'Texts', 'Texte', NULL),
 ('2', 'Books', 'Bücher', NULL),
 ('3', 'Grammar', 'Grammatik', NULL),
 ('4', 'Other apps', 'Andere Apps', NULL),
 ('5', 'Remove ads', 'Werbung entfernen', NULL),
 ('9', 'Write to us', 'Schreib uns', NULL),
 ('26', 'Choose words', 'Wörter wählen', NULL),
 ('27', 'Rate the app', 'App bewerten', NULL),
 ('28', 'Notifications', 'Benachrichtigungen', NULL),
 ('29', 'Settings', 'Einstellungen', NULL),
 ('30', 'Daily life', 'Alltag', X'89504e470d0a1a0a0000000d494844520000002000000020010300000049b4e8b700000003504c5445f4511e4c18b7a00000000c4944415408d7636018dc000000a0000161257d470000000049454e44ae426082'),
 ('31', 'Nature', 'Natur', X'89504e470d0a1a0a0000000d494844520000002000000020010300000049b4e8b700000003504c54453949abec7f6de90000000c4944415408d7636018dc000000a0000161257d470000000049454e44ae426082');
