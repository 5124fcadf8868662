-- Exercise type15 (cloze with a translation): en with its @...@ gap, answer_00 the right option,
-- word_00 the translation, answer_01..04 the four options.
CREATE TABLE [ex] (open_grammar_link TEXT, en TEXT, answer_00 TEXT, word_00 TEXT, answer_01 TEXT, answer_02 TEXT, answer_03 TEXT, answer_04 TEXT);
INSERT INTO [ex] VALUES
 ('l15', 'She @has@ two brothers.', 'has', 'Sie hat zwei Brüder.', 'has', 'have', 'is', 'are'),
 ('l15', 'We @were@ at home yesterday.', 'were', 'Wir waren gestern zu Hause.', 'was', 'were', 'are', 'is');
CREATE TABLE [ex_localization] (open_grammar_link TEXT, en TEXT, de TEXT);
INSERT INTO [ex_localization] VALUES ('l15', 'have/has and was/were: the form follows the subject.', 'have/has und was/were: Die Form richtet sich nach dem Subjekt.');
