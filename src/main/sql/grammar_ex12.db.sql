-- Exercise type12 (two forms to type per row): as type11, with two forms hidden by a leading @.
CREATE TABLE [ex] (open_grammar_link TEXT, answer_01 TEXT, answer_02 TEXT, answer_02d TEXT, answer_03 TEXT, answer_03d TEXT);
INSERT INTO [ex] VALUES
 ('l12', '@go', '@went', '$*$*$*$*', 'gone', '$*$*$*$*'),
 ('l12', 'see', '@saw', '$*$*$*$*', '@seen', '$*$*$*$*'),
 ('l12', '@learn', '@learnt', 'learned', 'learnt', 'learned');
CREATE TABLE [ex_localization] (open_grammar_link TEXT, en TEXT, de TEXT);
INSERT INTO [ex_localization] VALUES ('l12', 'Irregular verbs: base form - past - past participle.', 'Unregelmäßige Verben: Grundform - Vergangenheit - Partizip.');
