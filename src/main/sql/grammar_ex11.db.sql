-- Exercise type11 (three verb forms): answer_01, answer_02, answer_03 are the forms, a leading @ hides
-- one to type; answer_02d/answer_03d a second right form (none if $*$*$*$*).
CREATE TABLE [ex] (open_grammar_link TEXT, answer_01 TEXT, answer_02 TEXT, answer_02d TEXT, answer_03 TEXT, answer_03d TEXT);
INSERT INTO [ex] VALUES
 ('l11', 'go', '@went', '$*$*$*$*', 'gone', '$*$*$*$*'),
 ('l11', 'write', 'wrote', '$*$*$*$*', '@written', '$*$*$*$*'),
 ('l11', 'get', 'got', '$*$*$*$*', '@got', 'gotten');
CREATE TABLE [ex_localization] (open_grammar_link TEXT, en TEXT, de TEXT);
INSERT INTO [ex_localization] VALUES ('l11', 'Irregular verbs: learn the three forms together.', 'Unregelmäßige Verben: Lerne die drei Formen zusammen.');
