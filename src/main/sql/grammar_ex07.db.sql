-- Exercise type07 (choose with an explanation): en with its gap (@...@ is shown bold), answer_00 the
-- right option, word_00 the explanation, answer_01..04 the options (03/04 unless $*$*$*$*).
CREATE TABLE [ex] (open_grammar_link TEXT, en TEXT, answer_00 TEXT, word_00 TEXT, answer_01 TEXT, answer_02 TEXT, answer_03 TEXT, answer_04 TEXT);
INSERT INTO [ex] VALUES
 ('l07', 'I ___ here @since 2010@.', 'have lived', 'Present Perfect: it started in the past and goes on now.', 'have lived', 'lived', 'live', '$*$*$*$*'),
 ('l07', 'She ___ TV @now@.', 'is watching', 'Present Continuous: it happens at the moment of speaking.', 'is watching', 'watches', '$*$*$*$*', '$*$*$*$*');
CREATE TABLE [ex_localization] (open_grammar_link TEXT, en TEXT, de TEXT);
INSERT INTO [ex_localization] VALUES ('l07', 'Tenses: the time words show which tense to use.', 'Zeiten: Die Zeitwörter zeigen, welche Zeit gebraucht wird.');
