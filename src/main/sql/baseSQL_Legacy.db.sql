-- The policy notice of the older main menu (keys 1-3; 2 is HTML) and its picture.
CREATE TABLE [table_Legacy] (keyword TEXT, en TEXT, de TEXT, pics BLOB);
INSERT INTO [table_Legacy] VALUES
 ('1', 'Your privacy', 'Deine Privatsphäre', X'89504e470d0a1a0a0000000d494844520000002000000020010300000049b4e8b700000003504c544500897b8aecb66c0000000c4944415408d7636018dc000000a0000161257d470000000049454e44ae426082'),
 ('2', 'Your progress stays on this device. Read our <a href="https://apps.publisher.example/privacy">privacy policy</a>.', 'Dein Fortschritt bleibt auf diesem Gerät. Lies unsere <a href="https://apps.publisher.example/privacy">Datenschutzerklärung</a>.', NULL),
 ('3', 'Accept', 'Akzeptieren', NULL);
